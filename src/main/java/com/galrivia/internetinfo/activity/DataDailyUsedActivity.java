/*
 * Shows mobile and wifi use per day for one calendar month, with arrows to step back to earlier
 * months and forward again, but not past month offset 0. The static index is the month offset
 * given to DateUtils for the title and to AppUtil for the data. updateView redraws the title,
 * clears the totals and starts MyAsyncTask, which builds the daily list in the background with
 * NetworkStatsHelper; when the task finishes it fills the adapter and sums the month's mobile and
 * wifi totals for the header.
 */
package com.galrivia.internetinfo.activity;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrivia.internetinfo.NetworkStatsHelper;
import com.galrivia.internetinfo.R;
import com.galrivia.internetinfo.adapter.DailyDataRecyclerAdapter;
import com.galrivia.internetinfo.data.DailyUsedData;
import com.galrivia.internetinfo.util.AppUtil;
import com.galrivia.internetinfo.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DataDailyUsedActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBackButton;
    private TextView mDate;
    private NetworkStatsHelper mNetworkStatsHelper;
    private NetworkStatsManager networkStatsManager;
    private TextView mTotalMobileData, mTotalWifiData;
    private TextView mTotalMobileDataUnit, mTotalWifiDataUnit;
    private Context mContext;
    private RecyclerView mList;
    private DailyDataRecyclerAdapter mAdapter;
    /**
     * Month offset: set to 0 on every onCreate, lowered by the previous arrow with no lower bound,
     * raised by the next arrow but never above 0. Being static, one value is shared by all
     * instances.
     */
    private static int index = 0;
    private ImageView mPreviousMonth;
    private ImageView mNextMonth;
    private SwipeRefreshLayout mSwipe;
    private List<DailyUsedData> items = new ArrayList<>();
    private long mMobileTotalData;
    private long mWifiTotalData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_data_used);
        mContext = this;
        mDate = findViewById(R.id.date_title);
        mTotalMobileData = findViewById(R.id.mobile_data);
        mTotalWifiData = findViewById(R.id.wifi_data);
        mTotalMobileDataUnit = findViewById(R.id.mobile_data_unit);
        mTotalWifiDataUnit = findViewById(R.id.wifi_data_unit);
        mList = findViewById(R.id.data_list);
        mPreviousMonth = findViewById(R.id.previous_month);
        mNextMonth = findViewById(R.id.next_month);
        mSwipe = findViewById(R.id.refreshLayout);
        mBackButton = findViewById(R.id.back);
        mPreviousMonth.setOnClickListener(this);
        mNextMonth.setOnClickListener(this);
        // The helper wraps the system NetworkStatsManager and is handed to AppUtil for each
        // month's query.
        networkStatsManager = (NetworkStatsManager) getSystemService(Context.NETWORK_STATS_SERVICE);
        mNetworkStatsHelper = new NetworkStatsHelper(networkStatsManager);

        mList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mList.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider, getTheme()));//设置divider
        mList.addItemDecoration(dividerItemDecoration);
        mAdapter = new DailyDataRecyclerAdapter(this);
        mList.setAdapter(mAdapter);
        index = 0;
        mBackButton.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        updateView();
        // The listener is set again on every resume, each time replacing the previous one; pulling
        // to refresh reloads the month at the current index.
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.previous_month) {
            index--;
            updateView();
        } else if (id == R.id.next_month) {
            // Next moves only while index is below 0, so at 0 the click just reloads the same
            // month. Example: -2 becomes -1, then 0, then stays 0.
            if (index < 0) {
                index++;
            }
            updateView();
        } else if (id == R.id.back) {
            finish();
        }
    }

    private void updateView() {
        mDate.setText(DateUtils.getMonthFirstMillisStr(index) + "-" + DateUtils.getMonthLastDayMillisStr(index));
        // The totals are cleared before the load and recomputed from the whole list in
        // onPostExecute.
        mMobileTotalData = 0;
        mWifiTotalData = 0;
        getData();
    }

    private void getData() {
        new MyAsyncTask().execute();

    }

    class MyAsyncTask extends AsyncTask<Integer, Void, List<DailyUsedData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSwipe.setRefreshing(true);
        }

        @Override
        protected List<DailyUsedData> doInBackground(Integer... integers) {

            // index is read here when the task runs and again in onPostExecute, both times from
            // the shared static field rather than a copy taken when the task was made.
            return AppUtil.getDailyUsedDataList(mContext, index, mNetworkStatsHelper);
        }

        @Override
        protected void onPostExecute(List<DailyUsedData> lists) {
            mList.setVisibility(View.VISIBLE);
            items = lists;
            mSwipe.setRefreshing(false);
            mAdapter.updateData(items, index);
            // AppUtil sums the totals from the list just received, and each total is then split
            // into a number and a unit for display.
            mMobileTotalData = AppUtil.getMobileTotalData(items);
            mWifiTotalData = AppUtil.getWifiTotalData(items);
            mTotalMobileData.setText(AppUtil.getData(mMobileTotalData));
            mTotalMobileDataUnit.setText(AppUtil.getDataUnit(mMobileTotalData));
            mTotalWifiData.setText(AppUtil.getData(mWifiTotalData));
            mTotalWifiDataUnit.setText(AppUtil.getDataUnit(mWifiTotalData));
        }
    }
}

/*
 * Shows how much data each app used between two time stamps passed in the intent, on a mobile tab
 * or a wifi tab. onCreate reads the time range and the starting tab, wires the list, swipe refresh
 * and tab clicks, and loads a banner ad only when ToolsHelper.canOpenAD allows it. Every load goes
 * through process(), which starts a new MyAsyncTask; the task queries AppUtil off the main thread
 * and hands the list, together with the tab it was loaded for, to the adapter. The static flag
 * holds the selected tab and is shared by the click handler, updateView and each new task.
 */
package com.galrivia.internetinfo.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.galrivia.internetinfo.R;
import com.galrivia.internetinfo.adapter.AppDataRecyclerAdapter;
import com.galrivia.internetinfo.data.InternetData;
import com.galrivia.internetinfo.util.AppUtil;
import com.galrivia.internetinfo.util.DateUtils;
import com.galrivia.internetinfo.util.SharedPreferencesHelper;
import com.galrivia.internetinfo.util.ToolsHelper;

import java.util.ArrayList;
import java.util.List;

public class AppDataUsedActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBackButton;
    private TextView mDate;
    private TextView mMobile, mWifi;
    private Context mContext;
    /**
     * Bounds of the usage window, fixed once in onCreate from the "start" and "end" extras,
     * falling back to DateUtils.getTimesmorning() and DateUtils.getCurrentTimeMillis() when an
     * extra is absent; nothing later changes them.
     */
    private long startTime, endTime;
    private RecyclerView mList;
    private AppDataRecyclerAdapter mAdapter;
    /**
     * Selected tab: 0 is mobile, and updateView treats any other value as wifi. Being static, it
     * is one value for every instance of this activity; onCreate overwrites it from the "flag"
     * extra, default 0.
     */
    private static int flag = 0;
    private SwipeRefreshLayout mSwipe;
    /**
     * Last list delivered by a task; each result replaces it whole rather than adding to it.
     */
    private List<InternetData> items = new ArrayList<>();
    private TextView mNoData;
    private AdView mAdView;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_data);
        mContext = this;
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "data");

        startTime = getIntent().getLongExtra("start", DateUtils.getTimesmorning());
        endTime = getIntent().getLongExtra("end", DateUtils.getCurrentTimeMillis());
        Log.e("gucdxj", "startTime=" + startTime + DateUtils.stampToDateMMDD(startTime));
        Log.e("gucdxj","endTime="+endTime+ DateUtils.stampToDateMMDD(endTime));

        flag = getIntent().getIntExtra("flag", 0);
        mDate = findViewById(R.id.date);
        mMobile = findViewById(R.id.mobile);
        mWifi = findViewById(R.id.wifi);
        mNoData = findViewById(R.id.no_data);
        mList = findViewById(R.id.data_list);
        mSwipe = findViewById(R.id.refreshLayout);
        mBackButton = findViewById(R.id.back);
        mBackButton.setOnClickListener(this);

        mList.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mList.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider, getTheme()));//设置divider
        mList.addItemDecoration(dividerItemDecoration);

        mAdapter = new AppDataRecyclerAdapter(this);
        mList.setAdapter(mAdapter);
        // Pull-to-refresh reloads with the current flag and the same fixed range.
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                process();
            }
        });
        mMobile.setOnClickListener(this);
        mWifi.setOnClickListener(this);

        mAdView = findViewById(R.id.adView);
        // The SDK is initialized with an empty callback, and the ad request below is built and
        // sent straight away without waiting for that callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // An ad is requested and the banner shown only when canOpenAD returns true; otherwise the
        // banner is hidden and no request is made.
        if (ToolsHelper.canOpenAD(sharedPreferencesHelper)) {
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
            Log.e("gucdxj","no paid");
        }else{
            mAdView.setVisibility(View.GONE);
            Log.e("gucdxj","paid");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume redraws the date from startTime, reloads the list and reapplies the tab
        // colours for the current flag.
        mDate.setText(DateUtils.stampToDateYYMMDD(startTime));
        process();
        updateView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mobile) {
            // The flag must be set before process(), because the task takes it when it is made.
            // updateView recolours the tabs at once, without waiting for the data.
            flag = 0;
            updateView();
            process();
        } else if (id == R.id.wifi) {
            flag = 1;
            updateView();
            process();
        } else if (id == R.id.back) {
            finish();
        }
    }

    /**
     * Starts a fresh task on every call and cancels none, so if several run at once each result
     * replaces the list in the order the tasks finish.
     */
    private void process() {
        new MyAsyncTask().execute();
    }

    /**
     * Colours the chosen tab black and the other TextBlack93; it reads only flag and touches no
     * data.
     */
    private void updateView() {
        if (flag == 0) {
            mMobile.setTextColor(getResources().getColor(R.color.black));
            mWifi.setTextColor(getResources().getColor(R.color.TextBlack93));
        } else {
            mMobile.setTextColor(getResources().getColor(R.color.TextBlack93));
            mWifi.setTextColor(getResources().getColor(R.color.black));
        }
    }


    class MyAsyncTask extends AsyncTask<Integer, Void, List<InternetData>> {
        // The tab this task loads for, taken when it is made, so that a late result from an
        // earlier tab is still shown with that tab's figures.
        private final int mFlag = flag;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSwipe.setRefreshing(true);
        }

        @Override
        protected List<InternetData> doInBackground(Integer... integers) {
            // startTime and endTime are read here, on the background thread, when the task runs.
            return AppUtil.getTodayAppDataList(mContext, startTime, endTime, mFlag);
        }

        @Override
        protected void onPostExecute(List<InternetData> lists) {
            // The list is made visible first and hidden again below when the result is empty, so
            // an empty range shows only the no-data text.
            mList.setVisibility(View.VISIBLE);
            items = lists;
            mSwipe.setRefreshing(false);
            // The adapter gets the flag the list was loaded for, together with the list.
            mAdapter.updateData(items, mFlag);
            if (items.size() == 0) {
                mNoData.setVisibility(View.VISIBLE);
                mList.setVisibility(View.GONE);
            } else {
                mNoData.setVisibility(View.GONE);
                mList.setVisibility(View.VISIBLE);
            }
        }
    }
}

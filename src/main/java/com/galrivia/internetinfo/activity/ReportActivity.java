/*
 * Builds a report comparing yesterday's mobile and Wi‑Fi traffic with the daily average over the
 * range from getStartTime(-7) to getEndTime(-1), and lists per-app usage for each network. Every
 * onResume starts a chain of two AsyncTasks. The first fetches yesterday's per-app list into
 * items, and its onPostExecute starts the second. The second reads byte totals through the
 * NetworkStatsHelper created in updateView and splits items into mobile and Wi‑Fi lists. The UI
 * moves through three stages in order: updateView before the first fetch, updateView2 between the
 * tasks, and updateView3 once all totals are in, with results passed between stages through
 * instance fields.
 */
package com.galrivia.internetinfo.activity;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.galrivia.internetinfo.NetworkStatsHelper;
import com.galrivia.internetinfo.R;
import com.galrivia.internetinfo.adapter.ReportDataRecycleAdapter;
import com.galrivia.internetinfo.data.InternetData;
import com.galrivia.internetinfo.util.AppUtil;
import com.galrivia.internetinfo.util.DateUtils;
import com.galrivia.internetinfo.util.SharedPreferencesHelper;
import com.galrivia.internetinfo.util.ToolsHelper;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener itself so the back image can send its taps to onClick.
 */
public class ReportActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both this and mNetworkStatsHelper are assigned in updateView, which runs in the first task's
     * onPreExecute, so the second task can rely on the helper being set.
     */
    private NetworkStatsManager networkStatsManager ;
    private NetworkStatsHelper mNetworkStatsHelper;
    /*Resources*/
    private LinearLayout mAnalysis1, mAnalysis2, mLoadingLayout, mReportLayout;
    private ImageView mFinish1, mFinish2, mBackImage;
    private TextView mAnalysising1, mAnalysising2, mDateTextView, mMobileCompare7Days, mWifiCompare7Days;
    private TextView mYesterdayMobileData, mRecent7DaysAverageMobileData, mYesterdayWifiData, mRecent7DaysAverageWifiData;
    private ProgressBar mProgress1, mProgress2, mMobileProgress, mMobile7DaysProgress, mWifiProgress, mWifi7DaysProgress;
    private RecyclerView mMobileList, mWifiList;
    /**
     * Filled by the first task's doInBackground with yesterday's per-app data; the second task
     * reads it to build the mobile and Wi‑Fi lists.
     */
    private ArrayList<InternetData> items = new ArrayList<>();
    /**
     * Replaced in the second task's background step; an empty result hides the matching
     * RecyclerView.
     */
    private ArrayList<InternetData> mobileItems = new ArrayList<>();
    private ArrayList<InternetData> wifiItems = new ArrayList<>();

    /**
     * Byte totals written by the second task's doInBackground; the two averages are derived from
     * the seven-day totals in updateView3.
     */
    private long mMobileYesterdayData, mMobile7DaysAverageData, mWifi7DaysAverageData, mWifiYesterdayData, mMobile7DaysData, mWifi7DaysData;

    private ReportDataRecycleAdapter mMobileAdapter, mWifiAdapter;

    private Context mContext;

    private AdView mAdView;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        mContext = this;

        // Preferences file named data, handed to ToolsHelper.canOpenAD when deciding whether the
        // banner is shown.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "data");

        mAnalysis1 = findViewById(R.id.anaysis1);
        mAnalysis2 = findViewById(R.id.anaysis2);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mReportLayout = findViewById(R.id.report_layout);
        mAnalysising1 = findViewById(R.id.analysis1);
        mAnalysising2 = findViewById(R.id.analysis2);
        mDateTextView = findViewById(R.id.date);
        mMobileCompare7Days = findViewById(R.id.mobile_compare_7days);
        mWifiCompare7Days = findViewById(R.id.wifi_compare_7days);

        mYesterdayMobileData = findViewById(R.id.mobile_data);
        mRecent7DaysAverageMobileData = findViewById(R.id.mobile_data_7_average);
        mYesterdayWifiData = findViewById(R.id.wifi_data);
        mRecent7DaysAverageWifiData = findViewById(R.id.wifi_data_7_average);
        mMobileProgress = findViewById(R.id.mobile_progress);
        mMobile7DaysProgress = findViewById(R.id.mobile_progress_7_average);
        mWifiProgress = findViewById(R.id.wifi_progress);
        mWifi7DaysProgress = findViewById(R.id.wifi_progress_7_average);

        mProgress1 = findViewById(R.id.progress1);
        mProgress2 = findViewById(R.id.progress2);
        mFinish1 = findViewById(R.id.loading1);
        mFinish2 = findViewById(R.id.loading2);
        mBackImage = findViewById(R.id.back);

        mMobileList = findViewById(R.id.mobile_data_list);
        mWifiList= findViewById(R.id.wifi_data_list);

        mMobileList.setLayoutManager(new LinearLayoutManager(this));
        // One divider decoration object is built here with the divider drawable and added to both
        // lists below.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mMobileList.getContext(), DividerItemDecoration.VERTICAL);

        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider, getTheme()));
        mMobileList.addItemDecoration(dividerItemDecoration);

        mWifiList.setLayoutManager(new LinearLayoutManager(this));
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider, getTheme()));
        mWifiList.addItemDecoration(dividerItemDecoration);

        // Adapters start empty and receive data only in My7DaysAsyncTask.onPostExecute through
        // updateData.
        mMobileAdapter = new ReportDataRecycleAdapter(this);
        mMobileList.setAdapter(mMobileAdapter);
        mWifiAdapter = new ReportDataRecycleAdapter(this);
        mWifiList.setAdapter(mWifiAdapter);

        mBackImage.setOnClickListener(this);
        mAdView = findViewById(R.id.adView);

        // The completion callback is empty, and the ad request below is built and loaded without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // When canOpenAD returns false the banner is set to GONE so it takes no layout space, and
        // no request is loaded.
        if(ToolsHelper.canOpenAD(sharedPreferencesHelper)) {
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
            Log.e("gucdxj", "no paid");
        }else {
            mAdView.setVisibility(View.GONE);
            Log.e("gucdxj", "paid");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen recomputes the whole report and
        // replays the loading stages.
        process();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * First stage, on the UI thread before any background work: gets the system
     * NetworkStatsManager, wraps it in a new NetworkStatsHelper, shows yesterday's date and marks
     * step one as in progress.
     */
    private void updateView() {
        networkStatsManager = (NetworkStatsManager) getSystemService(Context.NETWORK_STATS_SERVICE);
        mNetworkStatsHelper = new NetworkStatsHelper(networkStatsManager);
        mDateTextView.setText(DateUtils.getYesterdayStr());
        mProgress1.setVisibility(View.VISIBLE);
        mAnalysis1.setBackgroundResource(R.drawable.shape_stroke_border);
        mAnalysising1.setText(R.string.analysising);

    }

    /**
     * Second stage, after yesterday's per-app list is loaded: marks step one finished and step two
     * in progress.
     */
    private void updateView2() {
        mProgress1.setVisibility(View.GONE);
        mFinish1.setVisibility(View.VISIBLE);
        mAnalysis1.setBackgroundResource(R.color.Blue3C);
        mAnalysising1.setText(R.string.finished);
        mProgress2.setVisibility(View.VISIBLE);
        mAnalysis2.setBackgroundResource(R.drawable.shape_stroke_border);
        mAnalysising2.setText(R.string.analysising);
    }

    /**
     * Final stage: hides the loading layout, shows the report, and sizes each pair of bars so the
     * larger of yesterday and the average fills 65 and the smaller is scaled in proportion.
     */
    private void updateView3() {
        // Integer division truncates: a seven-day total of 7,000,006 bytes gives an average of
        // 1,000,000, and a total under 7 bytes gives 0.
        mMobile7DaysAverageData = mMobile7DaysData/7;
        mWifi7DaysAverageData = mWifi7DaysData/7;
        mLoadingLayout.setVisibility(View.GONE);
        mReportLayout.setVisibility(View.VISIBLE);
        mYesterdayMobileData.setText(AppUtil.getData(mMobileYesterdayData) + AppUtil.getDataUnit(mMobileYesterdayData));
        mYesterdayWifiData.setText(AppUtil.getData(mWifiYesterdayData) + AppUtil.getDataUnit(mWifiYesterdayData));
        mRecent7DaysAverageMobileData.setText(AppUtil.getData(mMobile7DaysAverageData) + AppUtil.getDataUnit(mMobile7DaysAverageData));
        mRecent7DaysAverageWifiData.setText(AppUtil.getData(mWifi7DaysAverageData) + AppUtil.getDataUnit(mWifi7DaysAverageData));
        if(mMobileYesterdayData> mMobile7DaysAverageData){
            if(mMobileYesterdayData == 0){
                mMobileProgress.setProgress(0);
                if(mMobile7DaysAverageData == 0){
                    mMobile7DaysProgress.setProgress(0);
                }else {
                    mMobile7DaysProgress.setProgress(65);
                }

            }else {
                if(mMobile7DaysAverageData == 0){
                    mMobileProgress.setProgress(65);
                    mMobile7DaysProgress.setProgress(0);
                }else {
                    // Yesterday exceeds the average, so yesterday's bar takes 65 and the average
                    // is scaled, e.g. 200 and 100 give 65 and 65*100/200 = 32.
                    mMobileProgress.setProgress(65);
                    mMobile7DaysProgress.setProgress((int)(65*mMobile7DaysAverageData/mMobileYesterdayData));
                }

            }

        }else {
            // Reached when yesterday is at most the average; if yesterday is 0 its bar is empty
            // and the average bar is 65 unless the average is 0 too.
            if(mMobileYesterdayData == 0){
                mMobileProgress.setProgress(0);
                if(mMobile7DaysAverageData == 0){
                    mMobile7DaysProgress.setProgress(0);
                }else {
                    mMobile7DaysProgress.setProgress(65);
                }

            }else {
                if(mMobile7DaysAverageData == 0){
                    mMobileProgress.setProgress(65);
                    mMobile7DaysProgress.setProgress(0);
                }else {
                    // The average is the larger or equal value, e.g. yesterday 50 and average 200
                    // give 65 and 65*50/200 = 16 after truncation; equal nonzero values give 65
                    // for both bars.
                    mMobile7DaysProgress.setProgress(65);
                    mMobileProgress.setProgress((int)(65*mMobileYesterdayData/mMobile7DaysAverageData));
                }

            }

        }

        // Wi‑Fi bars follow the same rules as the mobile ones above.
        if(mWifiYesterdayData> mWifi7DaysAverageData){
            if(mWifiYesterdayData == 0){
                mWifiProgress.setProgress(0);
                if(mWifi7DaysAverageData == 0){
                    mWifi7DaysProgress.setProgress(0);
                }else {
                    mWifi7DaysProgress.setProgress(65);
                }

            }else {
                if(mWifi7DaysAverageData == 0){
                    mWifi7DaysProgress.setProgress(0);
                    mWifiProgress.setProgress(65);
                }else {
                    mWifiProgress.setProgress(65);
                    mWifi7DaysProgress.setProgress((int)(65*mWifi7DaysAverageData/mWifiYesterdayData));
                }

            }

        }else {
            if(mWifiYesterdayData == 0){
                mWifiProgress.setProgress(0);
                if(mWifi7DaysAverageData == 0){
                    mWifi7DaysProgress.setProgress(0);
                }else {
                    mWifi7DaysProgress.setProgress(65);
                }

            }else {
                if(mWifi7DaysAverageData == 0){
                    mWifi7DaysProgress.setProgress(0);
                    mWifiProgress.setProgress(65);
                }else {
                    mWifi7DaysProgress.setProgress(65);
                    mWifiProgress.setProgress((int)(65*mWifiYesterdayData/mWifi7DaysAverageData));
                }

            }

        }

        // Percentage text comes from AppUtil.getPercentBy7DaysData, using the truncated averages
        // computed at the top of this method.
        mMobileCompare7Days.setText(AppUtil.getPercentBy7DaysData(mMobileYesterdayData, mMobile7DaysAverageData));
        mWifiCompare7Days.setText(AppUtil.getPercentBy7DaysData(mWifiYesterdayData, mWifi7DaysAverageData));

    }

    /**
     * Only the first task is started here; the second is chained from its onPostExecute so it runs
     * after items is filled.
     */
    private void process() {
        MyAsyncTask myTask = new MyAsyncTask();
        myTask.execute();
    }

    /**
     * First step of the chain; the list it returns is also stored in items for the second task.
     */
    class MyAsyncTask extends AsyncTask<Integer, Void, ArrayList<InternetData>> {

        @Override
        protected void onPreExecute() {
            //第一个执行方法
            super.onPreExecute();
            updateView();
        }

        @Override
        protected ArrayList<InternetData> doInBackground(Integer... params) {
            //第二个执行方法,onPreExecute()执行完后执行
            items = AppUtil.getYesterdayAppDataList(mContext, DateUtils.getYesterdayStartTime(), DateUtils.getYesterdayEndTime());
            return items;
        }



        @Override
        protected void onPostExecute(ArrayList<InternetData> result) {
            //doInBackground()执行完后执行，result是返回值
            updateView2();
            // Started only after items has been assigned, since the second task builds its lists
            // from it.
            My7DaysAsyncTask my7DaysAsyncTask = new My7DaysAsyncTask();
            my7DaysAsyncTask.execute();

        }


    }

    /**
     * Second step: gathers traffic totals and per-network lists in the background, then fills the
     * lists and calls updateView3 on the UI thread.
     */
    class My7DaysAsyncTask extends AsyncTask<Integer, Void, Void>{


        @Override
        protected void onPreExecute() {
            //第一个执行方法
            super.onPreExecute();
        }




        @Override
        protected Void doInBackground(Integer... params) {
            //第二个执行方法,onPreExecute()执行完后执行
            Log.e("gucdxj", "doInBackground");
            // The seven-day window runs from getStartTime(-7) to getEndTime(-1), and yesterday
            // from getStartTime(-1) to getEndTime(-1); only the mobile queries also take the
            // context.
            mWifi7DaysData = mNetworkStatsHelper.getAllBytesWifi(DateUtils.getStartTime(-7), DateUtils.getEndTime(-1) );
            mMobile7DaysData = mNetworkStatsHelper.getAllBytesMobile(mContext, DateUtils.getStartTime(-7), DateUtils.getEndTime(-1) );
            mMobileYesterdayData = mNetworkStatsHelper.getAllBytesMobile(mContext, DateUtils.getStartTime(-1), DateUtils.getEndTime(-1) );
            mWifiYesterdayData = mNetworkStatsHelper.getAllBytesWifi(DateUtils.getStartTime(-1), DateUtils.getEndTime(-1) );
            // Both lists are derived from the same items, ordered per network by AppUtil and then
            // cut with getTop5List.
            mobileItems = AppUtil.getTop5List(AppUtil.getMobileDataListOrder(items));
            wifiItems = AppUtil.getTop5List(AppUtil.getWifiDataListOrder(items));
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            //doInBackground()执行完后执行，result是返回值
            super.onPostExecute(result);
            Log.e("gucdxj", "onPostExecute");
            // An empty list hides its RecyclerView rather than showing an empty area; the mobile
            // adapter is passed 0 and the Wi‑Fi adapter 1 as the second updateData argument.
            if(mobileItems.size() == 0){
                mMobileList.setVisibility(View.GONE);
            }else {
                mMobileList.setVisibility(View.VISIBLE);
                mMobileAdapter.updateData(mobileItems, 0);
            }
            if(wifiItems.size() == 0){
                mWifiList.setVisibility(View.GONE);
            }else {
                mWifiList.setVisibility(View.VISIBLE);
                mWifiAdapter.updateData(wifiItems, 1);
            }
            // Called last so the bars and texts use the totals just written by doInBackground.
            updateView3();
        }
    }
}

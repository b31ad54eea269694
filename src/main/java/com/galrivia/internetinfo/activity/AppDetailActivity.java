/*
 * Shows one app's data use, chosen by the "package" extra: its name and icon, today's mobile and
 * wifi totals with proportional bars, and two lists of daily figures. setAppInfo fills the header
 * synchronously on the main thread, while MyAsyncTask loads the daily list in the background and
 * feeds the same list to both adapters, with 0 for the mobile list and 1 for the wifi list.
 * onResume runs setAppInfo and then the task; swipe refresh runs only the task, so the header
 * totals change only on resume. A banner ad is loaded only when ToolsHelper.canOpenAD allows it.
 */
package com.galrivia.internetinfo.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.galrivia.internetinfo.adapter.AppDailyUsedRecyclerAdapter;
import com.galrivia.internetinfo.adapter.AppWifiDailyUsedRecyclerAdapter;
import com.galrivia.internetinfo.data.DailyUsedData;
import com.galrivia.internetinfo.data.InternetData;
import com.galrivia.internetinfo.util.AppUtil;
import com.galrivia.internetinfo.util.SharedPreferencesHelper;
import com.galrivia.internetinfo.util.ToolsHelper;

import java.util.List;

public class AppDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBackButton;
    private TextView mAppName;
    private ImageView mAppIcon;
    private Context mContext;
    private TextView mMobileUnit, mWifiUnit;
    private RecyclerView mMobileList;
    private ProgressBar mMobileProgress, mWifiProgress;
    private TextView mMobileTotalData, mWifiTotalData;
    /**
     * Today's totals for the package as returned by AppUtil.getTodayAppDataByPackage; when it is
     * null the header numbers, units and bars keep whatever they showed before.
     */
    private InternetData items;
    private String mPackageName;
    /**
     * Scale the progress bars are measured against, starting at 100. Being static, it is shared by
     * all instances and keeps its last value when items is null.
     */
    private static long mTotal = 100;
    private SwipeRefreshLayout mSwipe;
    private AppDailyUsedRecyclerAdapter mMobileAdapter;
    private RecyclerView mWifiList;
    private AppWifiDailyUsedRecyclerAdapter mWifiAdapter;
    private AdView mAdView;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_data_detail);
        mContext = this;
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "data");
        // Read once; the name lookup, the icon lookup and both AppUtil queries all use this
        // package name.
        mPackageName = getIntent().getStringExtra("package");
        mSwipe = findViewById(R.id.refreshLayout);
        mBackButton = findViewById(R.id.back);
        mAppName = findViewById(R.id.app_name);
        mAppIcon = findViewById(R.id.app_icon);
        mWifiTotalData =  findViewById(R.id.wifi_today);
        mWifiUnit =  findViewById(R.id.wifi_today_unit);
        mMobileTotalData = findViewById(R.id.mobile_today);
        mMobileUnit = findViewById(R.id.mobile_used_progress);
        mMobileProgress = findViewById(R.id.mobile_progress);
        mMobileList = findViewById(R.id.mobile_data_list);
        mWifiList = findViewById(R.id.wifi_data_list);
        mWifiProgress = findViewById(R.id.wifi_progress);
        mBackButton.setOnClickListener(this);

        mMobileList.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mMobileList.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider, getTheme()));//设置divider
        mMobileList.addItemDecoration(dividerItemDecoration);
        // The same list reaches both adapters later; 0 goes with the mobile list and 1 with the
        // wifi list, both here and in updateData.
        mMobileAdapter = new AppDailyUsedRecyclerAdapter(this, 0);
        mMobileList.setAdapter(mMobileAdapter);

        mWifiList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(mMobileList.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration1.setDrawable(getResources().getDrawable(R.drawable.divider, getTheme()));//设置divider
        mWifiList.addItemDecoration(dividerItemDecoration1);
        mWifiAdapter = new AppWifiDailyUsedRecyclerAdapter(this, 1);
        mWifiList.setAdapter(mWifiAdapter);


        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                process();
            }
        });

        mAdView = findViewById(R.id.adView);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        if (ToolsHelper.canOpenAD(sharedPreferencesHelper)) {
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
            Log.e("gucdxj","no paid");
        }else{
            mAdView.setVisibility(View.GONE);
            Log.e("gucdxj","paid");
        }

    }

    private void process() {
        new MyAsyncTask().execute();

    }

    /**
     * Runs entirely on the main thread, including the usage query, and finishes before the daily
     * task is started.
     */
    private void setAppInfo() {
        PackageManager pm = mContext.getPackageManager();
        items = AppUtil.getTodayAppDataByPackage(mContext, mPackageName);
        try {
            // If the package is not installed, NameNotFoundException sends control to the
            // fallback, which shows the raw package name and the launcher icon instead of the
            // label and icon.
            ApplicationInfo applicationInfo = pm.getApplicationInfo(mPackageName, 0);
            mAppName.setText(applicationInfo.loadLabel(pm));
            mAppIcon.setImageDrawable(pm.getApplicationIcon(mPackageName));

        } catch (PackageManager.NameNotFoundException e) {
            mAppName.setText(mPackageName);
            mAppIcon.setImageDrawable(mContext.getDrawable(R.mipmap.ic_launcher));
            e.printStackTrace();
        }
        if (items != null) {
            mWifiTotalData.setText(AppUtil.getData(items.getWifiData()));
            mMobileTotalData.setText(AppUtil.getData(items.getMobileData()));
            mWifiUnit.setText(AppUtil.getDataUnit(items.getWifiData()));
            mMobileUnit.setText(AppUtil.getDataUnit(items.getMobileData()));
            // The scale is 1.3 times the larger total, so the larger bar stops short of full.
            // Example: wifi 1000 and mobile 400 give mTotal = 1300.
            if (items.getWifiData() >= items.getMobileData()) {
                mTotal = (long) (items.getWifiData() * 1.3);
            } else {
                mTotal = (long) (items.getMobileData() * 1.3);
            }
            // No usage yet: keep a non-zero scale so the division below is safe
            if (mTotal <= 0) {
                mTotal = 100;
            }
            // Each bar is set to its share of mTotal in percent, truncated, plus one, so zero use
            // still sets 1. Example: mobile 400 and mTotal 1300 give 40000 / 1300 = 30, so the bar
            // is set to 31; wifi 1000 gives 76 + 1 = 77.
            mMobileProgress.setProgress((int) (items.getMobileData() * 100 / mTotal) + 1);
            mWifiProgress.setProgress((int) (items.getWifiData() * 100 / mTotal) + 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is refreshed only here and not on swipe, so returning to the screen is what
        // updates today's totals.
        setAppInfo();
        process();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    class MyAsyncTask extends AsyncTask<Integer, Void, List<DailyUsedData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSwipe.setRefreshing(true);
        }

        @Override
        protected List<DailyUsedData> doInBackground(Integer... integers) {
            // Reads mContext and mPackageName off the main thread; neither changes after onCreate.
            return AppUtil.getAppRecent7DayDataByPackage(mContext, mPackageName);
        }

        @Override
        protected void onPostExecute(List<DailyUsedData> lists) {
            // Both lists are shown whatever the size of the result, and the spinner stops before
            // the adapters are given the data.
            mWifiList.setVisibility(View.VISIBLE);
            mMobileList.setVisibility(View.VISIBLE);
            mSwipe.setRefreshing(false);
            mMobileAdapter.updateData(lists, 0);
            mWifiAdapter.updateData(lists, 1);
        }
    }
}

/*
 * Main screen: shows the overall Wi-Fi and mobile byte counts from NetworkStatsHelper, the monthly
 * mobile plan with its remaining amount, and a list of today's per-app usage for the chosen
 * network. On each resume it rebuilds the stats helper, fills the totals, and runs updateView for
 * the plan card and tab colours. It then starts a background task that loads the app list; the
 * mobile and Wi-Fi tabs and swipe-to-refresh rerun the same updateView and load pair. Plan size,
 * unit and the correction offset come from the shared "data" preferences that the flow-setting
 * screen writes. Drawer and toolbar items lead to other screens or to external actions.
 */
package com.galrivia.internetinfo.activity;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.galrivia.internetinfo.NetworkStatsHelper;
import com.galrivia.internetinfo.R;
import com.galrivia.internetinfo.adapter.AppDataRecyclerAdapter;
import com.galrivia.internetinfo.data.InternetData;
import com.galrivia.internetinfo.util.AppUtil;
import com.galrivia.internetinfo.util.SharedPreferencesHelper;
import com.galrivia.internetinfo.util.ToolsHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private DrawerLayout mDrawerLayout;
    private NetworkStatsManager networkStatsManager;
    private NavigationView navigationView;
    private AppDataRecyclerAdapter mAdapter;
    /**
     * Last list delivered by the background task; it is replaced as a whole on each result.
     */
    private List<InternetData> items = new ArrayList<>();
    private RecyclerView mList;
    private TextView mWifiButton, mMobileButton, mTotalFlowData, mRemainMobileData,
            mMobileTotalData, mMobileUnit, mWifiTotalData, mWifiUnit, mNoData;
    private CardView mMobileCardLayout, mWifiCardLayout, mFlowLayout;
    private LinearLayout mSetFlowLayout, mTotalFlowLayout, mRemainFlowLayout;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Mobile plan figures are in megabytes, as on the flow-setting screen.
     */
    private long mTotalMobileFlow;
    private long mUsedMobileFlow;
    private long mRemainMobileFlow;
    private Context mContext;
    private NetworkStatsHelper mNetworkStatsHelper;
    /**
     * Megabyte correction offset read from "chaju".
     */
    private long mJiaozhunValue;
    private AdView mAdView;
    /**
     * Static, so the chosen tab survives when this activity is recreated in the same process; each
     * new task copies it when the task is created.
     */
    private static int flag = 0;//0是mobile 1是wifi
    private SwipeRefreshLayout mSwipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "data");
        toolbar = findViewById(R.id.toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        mList = findViewById(R.id.data_list);
        mMobileButton = findViewById(R.id.mobile);
        mWifiButton = findViewById(R.id.wifi);
        mTotalFlowData = findViewById(R.id.total_flow_value);
        mRemainMobileData = findViewById(R.id.remain_flow_value);
        mSwipe = findViewById(R.id.refreshLayout);
        mWifiTotalData = findViewById(R.id.wifi_use);
        mWifiUnit = findViewById(R.id.wifi_unit);
        mMobileTotalData = findViewById(R.id.mobile_use);
        mMobileUnit = findViewById(R.id.mobile_unit);
        mNoData = findViewById(R.id.no_data);
        mMobileCardLayout = findViewById(R.id.mobile_layout);
        mWifiCardLayout = findViewById(R.id.wifi_layout);
        mFlowLayout = findViewById(R.id.set_flow_layout);
        mSetFlowLayout = findViewById(R.id.set_flow);
        mTotalFlowLayout = findViewById(R.id.total_flow_layout);
        mRemainFlowLayout = findViewById(R.id.remain_flow_layout);

        mList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                mList.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider, this.getTheme()));
        mList.addItemDecoration(dividerItemDecoration);
        mAdapter = new AppDataRecyclerAdapter(this);
        mList.setAdapter(mAdapter);

        mMobileButton.setOnClickListener(this);
        mWifiButton.setOnClickListener(this);
        mMobileCardLayout.setOnClickListener(this);
        mWifiCardLayout.setOnClickListener(this);
        mFlowLayout.setOnClickListener(this);
        setListener();
        mAdView = findViewById(R.id.adView);
        // Starts the ads SDK with an empty callback; whether the banner is loaded or hidden is
        // decided below from the stored preferences.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        //打开广告
        if (ToolsHelper.canOpenAD(sharedPreferencesHelper)) {
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
            Log.e("gucdxj", "no paid");
        } else {
            mAdView.setVisibility(View.GONE);
            Log.e("gucdxj", "paid");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData sets mContext, which the mobile byte queries below and the background task use,
        // so it must run first.
        initData();
        // The stats service and helper are rebuilt on every resume.
        networkStatsManager = (NetworkStatsManager) this.getSystemService(Context.NETWORK_STATS_SERVICE);
        // updateView reads mNetworkStatsHelper, so the helper must be created before updateView
        // runs.
        mNetworkStatsHelper = new NetworkStatsHelper(networkStatsManager);
        // Each byte count is queried twice, once formatted as the number and once as its unit.
        mWifiTotalData.setText(AppUtil.getData(mNetworkStatsHelper.getAllBytesWifi()));
        mMobileTotalData.setText(AppUtil.getData(mNetworkStatsHelper.getAllBytesMobile(mContext)));
        mWifiUnit.setText(AppUtil.getDataUnit(mNetworkStatsHelper.getAllBytesWifi()));
        mMobileUnit.setText(AppUtil.getDataUnit(mNetworkStatsHelper.getAllBytesMobile(mContext)));
        updateView();
        process();
        // Registering here replaces any listener from an earlier resume; a swipe reloads the list
        // for the current tab.
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                process();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Installs the toolbar as the action bar with the menu icon as its home button;
     * onOptionsItemSelected turns that button into a drawer opener.
     */
    public void initData() {
        mContext = this;
        setSupportActionBar(toolbar);

        // get a reference to the action bar of this activity
        ActionBar actionBar = getSupportActionBar();

        // set icon to open drawer
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);

        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // show the home / drawer icon
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_over, menu);
        return true;
    }

    /**
     * The rate, share, contact and privacy items each hand off to a ToolsHelper call. Share sends
     * the app name with a store page address built from the package name. The tapped item is then
     * checked and the event reported as handled.
     */
    public void setListener() {
        if (navigationView != null) {
            navigationView.setItemIconTintList(null);
            navigationView.setNavigationItemSelectedListener(
                    new NavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(MenuItem menuItem) {
                            int itemId = menuItem.getItemId();
                            if (itemId == R.id.nav_rate) {
                                ToolsHelper.goToAppStore(mContext, getPackageName());
                            } else if (itemId == R.id.nav_share) {
                                ToolsHelper.shareText(HomeActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + getPackageName());
                            } else if (itemId == R.id.nav_contact) {
                                ToolsHelper.setEmailToUs(HomeActivity.this, getPackageName());
                            } else if (itemId == R.id.nva_privacy) {
                                ToolsHelper.goToPrivacyPolicy(HomeActivity.this);
                            }
                            // set item as selected to persist highlight
                            menuItem.setChecked(true);

                            return true;
                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button set up in initData opens the navigation drawer from the start edge.
        if (id == android.R.id.home) {
            mDrawerLayout.openDrawer(Gravity.START);
            return true;
        } else if (id == R.id.ml_menu_share) {
            startActivity(new Intent(HomeActivity.this, ReportActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Tab taps record the tab in flag, recolour the labels and reload the list. The card taps
        // open the plan settings or the daily usage screen, and coming back runs onResume, which
        // recomputes everything.
        int id = v.getId();
        if (id == R.id.mobile) {
            flag = 0;
            updateView();
            process();
        } else if (id == R.id.wifi) {
            flag = 1;
            updateView();
            process();
        } else if (id == R.id.set_flow_layout) {
            startActivity(new Intent(HomeActivity.this, FlowSettingActivity.class));
        } else if (id == R.id.wifi_layout || id == R.id.mobile_layout) {
            startActivity(new Intent(HomeActivity.this, DataDailyUsedActivity.class));
        }
    }

    /**
     * Highlights the active tab label and fills the plan card. A plan counts as unset only when
     * "unit" is absent and "flow" is zero; then only the set-plan prompt is shown.
     */
    private void updateView() {
        if (flag == 0) {
            mMobileButton.setTextColor(getResources().getColor(R.color.black));
            mWifiButton.setTextColor(getResources().getColor(R.color.TextBlack93));
        } else {
            mMobileButton.setTextColor(getResources().getColor(R.color.TextBlack93));
            mWifiButton.setTextColor(getResources().getColor(R.color.black));
        }
        mJiaozhunValue = sharedPreferencesHelper.getLong("chaju", 0);
        if (sharedPreferencesHelper.getInt("unit", -1) == -1 && sharedPreferencesHelper.getInt("flow", 0) == 0) {
            mSetFlowLayout.setVisibility(View.VISIBLE);
            mTotalFlowLayout.setVisibility(View.GONE);
            mRemainFlowLayout.setVisibility(View.GONE);
        } else {
            mSetFlowLayout.setVisibility(View.GONE);
            mTotalFlowLayout.setVisibility(View.VISIBLE);
            mRemainFlowLayout.setVisibility(View.VISIBLE);
            // Unit 0 means gigabytes; any other value, including an absent unit with a non-zero
            // flow, is read as megabytes.
            if (sharedPreferencesHelper.getInt("unit", -1) == 0) {
                if (sharedPreferencesHelper.getInt("flow", 0) == 0) {
                    mTotalMobileFlow = 0;
                } else {
                    // e.g. a stored 10 becomes 10 * 1024 = 10240 MB.
                    mTotalMobileFlow = sharedPreferencesHelper.getInt("flow", 0) * 1024;
                }
                mTotalFlowData.setText(sharedPreferencesHelper.getInt("flow", 0) + " GB");

            } else {
                if (sharedPreferencesHelper.getInt("flow", 0) != 0) {
                    mTotalMobileFlow = sharedPreferencesHelper.getInt("flow", 0);
                } else {
                    mTotalMobileFlow = 0;
                }
                mTotalFlowData.setText(sharedPreferencesHelper.getInt("flow", 0) + " MB");
            }

            // Same rule as the flow-setting screen: this month's mobile bytes truncated to
            // megabytes plus the offset, floored at zero below.
            mUsedMobileFlow = (mNetworkStatsHelper.getCurrentMonthAllBytesMobile(this) / (1024 * 1024))
                    + mJiaozhunValue;

            if (mUsedMobileFlow < 0) {
                mUsedMobileFlow = 0;
            }
            // The remaining-amount text is written only when the plan size is non-zero; otherwise
            // it keeps whatever it showed before.
            if (mTotalMobileFlow != 0) {
                mRemainMobileFlow = mTotalMobileFlow - mUsedMobileFlow;
                if (mRemainMobileFlow < 0) {
                    mRemainMobileFlow = 0;
                }
                // Scaled back to bytes so AppUtil can format the number and the unit, which are
                // joined into one string here.
                mRemainMobileData.setText(AppUtil.getData(mRemainMobileFlow * 1024 * 1024) + AppUtil.getDataUnit(mRemainMobileFlow * 1024 * 1024));
            }

        }
    }

    /**
     * A new task object is made on each call because an AsyncTask instance can be executed only
     * once; each task delivers its own result when it finishes.
     */
    private void process() {
        MyAsyncTask myAsyncTask = new MyAsyncTask();
        myAsyncTask.execute();
    }

    /**
     * An inner (non-static) class, so it reaches the activity's views and mContext directly.
     */
    class MyAsyncTask extends AsyncTask<Integer, Void, List<InternetData>> {
        // The tab this task loads for, taken when it is made, so that a late result from an
        // earlier tab is still shown with that tab's figures.
        private final int mFlag = flag;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The refresh spinner also shows for tab taps, not just for swipes.
            mSwipe.setRefreshing(true);
        }

        @Override
        protected List<InternetData> doInBackground(Integer... integers) {
            // Runs off the main thread and loads today's per-app usage for the tab copied when the
            // task was made.
            return AppUtil.getTodayAppDataList(mContext, mFlag);
        }

        @Override
        protected void onPostExecute(List<InternetData> list) {
            mList.setVisibility(View.VISIBLE);
            items = list;
            mSwipe.setRefreshing(false);
            // The adapter receives the list and its tab together.
            mAdapter.updateData(list, mFlag);
            // An empty result swaps the list for the no-data message; otherwise the list is shown
            // again in case an earlier result was empty.
            if (list.size() == 0) {
                mNoData.setVisibility(View.VISIBLE);
                mList.setVisibility(View.GONE);
            } else {
                mNoData.setVisibility(View.GONE);
                mList.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Shows the monthly mobile data plan, how much of it has been used this month and what remains,
 * and lets the user set the plan size or correct the used amount. The plan size ("flow", "unit")
 * and a correction offset ("chaju") live in the "data" preferences. The two dialogs write these
 * values and then call updateView, which also runs on every onResume. Amounts are kept in whole
 * megabytes and turned back into bytes only for AppUtil's display formatting. The home screen
 * reads the same keys when it resumes.
 */
package com.galrivia.internetinfo.activity;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.galrivia.internetinfo.NetworkStatsHelper;
import com.galrivia.internetinfo.R;
import com.galrivia.internetinfo.util.AppUtil;
import com.galrivia.internetinfo.util.DateUtils;
import com.galrivia.internetinfo.util.SharedPreferencesHelper;
import com.galrivia.internetinfo.util.ToolsHelper;
import com.galrivia.internetinfo.view.JiaoZhunDialog;
import com.galrivia.internetinfo.view.SetFlowDialog;

public class FlowSettingActivity extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    private LinearLayout mFlowSetting, mJiaoZhun;
    private TextView mFlowValue, mUsedFlow, mUseFlowUnit, mRemainDay, mUsedPercent, mRemainFlow, mRemainFlowUnit;
    private ProgressBar mUsedProgress;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private NetworkStatsHelper mNetworkStatsHelper;
    private NetworkStatsManager networkStatsManager;
    private SetFlowDialog mSetFlowDialog;//设置套餐
    private JiaoZhunDialog mJiaoZhunDialog;//校准
    /**
     * In megabytes: this month's measured mobile traffic plus the correction offset, floored at
     * zero.
     */
    private long mUsedMobileFlow;//已使用流量
    private long mRemainMobileFlow;//剩余流量
    /**
     * Plan size in megabytes; zero means no plan is set, which skips the remaining and percentage
     * calculations.
     */
    private long mTotalMobileFlow;//总流量
    /**
     * Megabyte offset added to the measured usage; it is negative when the entered usage was below
     * the measured one.
     */
    private long mJiaozhunValue;//校准值
    /**
     * Whole percentage from 0 to 100, shown on the bar and as text.
     */
    private int mProgressValue;//进度值
    private ImageView mBackButton;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flows_setting);
        mContext = this;
        // Opens the shared "data" preferences, the same store the home screen reads for plan size,
        // unit and offset.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "data");
        networkStatsManager = (NetworkStatsManager) this.getSystemService(Context.NETWORK_STATS_SERVICE);
        mNetworkStatsHelper = new NetworkStatsHelper(networkStatsManager);
        mFlowSetting = findViewById(R.id.FlowSetting);
        mJiaoZhun = findViewById(R.id.jiaozhun);
        mFlowValue = findViewById(R.id.flow_value);
        mUsedFlow = findViewById(R.id.used_data);
        mUseFlowUnit = findViewById(R.id.used_data_unit);
        mRemainFlow = findViewById(R.id.remain_data);
        mRemainFlowUnit = findViewById(R.id.remain_data_unit);
        mRemainDay = findViewById(R.id.remain_day);
        mUsedPercent = findViewById(R.id.mobile_used_progress);
        mUsedProgress = findViewById(R.id.mobile_progress);
        mBackButton = findViewById(R.id.back);

        mFlowSetting.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mJiaoZhun.setOnClickListener(this);
        mAdView = findViewById(R.id.adView);
        // Starts the ads SDK with an empty completion callback; the banner request below is issued
        // without waiting for it.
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
        // Recomputed on each resume so that traffic accumulated while the screen was away is
        // reflected.
        updateView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.FlowSetting) {
            createFlowSetDialog();
        } else if (id == R.id.back) {
            finish();
        } else if (id == R.id.jiaozhun) {
            createJiaoZhunDialog();
        }
    }

    /**
     * Reads plan size and unit from preferences, converts them to megabytes, adds the offset to
     * this month's measured usage, and fills the used, remaining, days-left and percentage views.
     * A missing "unit" counts as 0, which is the gigabyte branch.
     */
    private void updateView() {
        if (sharedPreferencesHelper.getInt("unit", 0) == 0) {
            if (sharedPreferencesHelper.getInt("flow", 0) == 0) {
                mFlowValue.setText(R.string.set_flow_first);
                mTotalMobileFlow = 0;
            } else {
                mFlowValue.setText(sharedPreferencesHelper.getInt("flow", 0) + "GB");
                // Unit 0 means gigabytes, so a stored 2 becomes 2 * 1024 = 2048 MB.
                mTotalMobileFlow = sharedPreferencesHelper.getInt("flow", 0) * 1024;
            }
        } else {
            if (sharedPreferencesHelper.getInt("flow", 0) == 0) {
                mFlowValue.setText(R.string.set_flow_first);
                mTotalMobileFlow = 0;
            } else {
                mFlowValue.setText(sharedPreferencesHelper.getInt("flow", 0) + "MB");
                mTotalMobileFlow = sharedPreferencesHelper.getInt("flow", 0);
            }
        }

        mJiaozhunValue = sharedPreferencesHelper.getLong("chaju", 0);
        Log.e("gucdxj", "mJiaozhunValue=" + mJiaozhunValue);
        // Integer division truncates the byte count to whole megabytes before the offset is added;
        // e.g. 1,572,864,000 bytes gives 1500 MB, and an offset of 500 makes 2000 MB used.
        mUsedMobileFlow = (mNetworkStatsHelper.getCurrentMonthAllBytesMobile(this) / (1024 * 1024))
                + mJiaozhunValue;
        // A negative offset larger than the measured usage would make the sum negative, so it is
        // floored at zero.
        if (mUsedMobileFlow < 0) {
            mUsedMobileFlow = 0;
        }

        if (mTotalMobileFlow != 0) {
            mRemainMobileFlow = mTotalMobileFlow - mUsedMobileFlow;
            if (mRemainMobileFlow < 0) {
                mRemainMobileFlow = 0;
            }
            // Megabytes are scaled back to bytes because AppUtil's formatters take byte counts.
            mRemainFlow.setText(AppUtil.getData(mRemainMobileFlow * 1024 * 1024));
            mRemainFlowUnit.setText(AppUtil.getDataUnit(mRemainMobileFlow * 1024 * 1024));
            // e.g. 512 MB used of a 2048 MB plan gives 51200 / 2048 = 25 percent; the checks below
            // pin the result to 0 with no usage and to 100 once usage reaches the plan.
            mProgressValue = (int) ((mUsedMobileFlow * 100) / mTotalMobileFlow);
            if (mUsedMobileFlow == 0) {
                mProgressValue = 0;
            }
            if (mUsedMobileFlow >= mTotalMobileFlow) {
                mProgressValue = 100;
            }

        } else {
            // With no plan there is nothing to divide by, so the bar stays empty.
            mProgressValue = 0;
        }
        mUsedFlow.setText(AppUtil.getData(mUsedMobileFlow * 1024 * 1024));
        mUseFlowUnit.setText(AppUtil.getDataUnit(mUsedMobileFlow * 1024 * 1024));
        mRemainDay.setText("" + DateUtils.getRemainDaysOfMonth());
        mUsedProgress.setProgress(mProgressValue);
        mUsedPercent.setText(mProgressValue + "%");

    }

    /**
     * Builds a fresh plan dialog on each click and stretches it to the display width through its
     * window attributes. On confirmation it stores the new size and unit before recomputing the
     * view.
     */
    private void createFlowSetDialog() {
        mSetFlowDialog = new SetFlowDialog(FlowSettingActivity.this, sharedPreferencesHelper);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mSetFlowDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mSetFlowDialog.getWindow().setAttributes(lp);
        mSetFlowDialog.setYesOnclickListener("", new SetFlowDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(int flow, int unit) {
                mSetFlowDialog.dismiss();
                // Both keys are written before updateView, which reads them straight back from
                // preferences.
                sharedPreferencesHelper.put("flow", flow);
                sharedPreferencesHelper.put("unit", unit);
                updateView();
            }
        });

        mSetFlowDialog.setNoOnclickListener("", new SetFlowDialog.onNoOnclickListener() {

            @Override
            public void onNoClick() {
                mSetFlowDialog.dismiss();
            }
        });
        mSetFlowDialog.show();
    }

    /**
     * The user enters how much data has really been used this month. The offset stored under
     * "chaju" is that amount minus the measured megabytes, so later views show the entered figure
     * plus whatever is measured afterwards.
     */
    private void createJiaoZhunDialog() {
        mJiaoZhunDialog = new JiaoZhunDialog(FlowSettingActivity.this, sharedPreferencesHelper);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mJiaoZhunDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mJiaoZhunDialog.getWindow().setAttributes(lp);
        mJiaoZhunDialog.setTitle(getString(R.string.set_used_flow));
        mJiaoZhunDialog.setYesOnclickListener("", new JiaoZhunDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(int jiaozhun, int unit) {
                mJiaoZhunDialog.dismiss();
                sharedPreferencesHelper.put("jiaozhun", jiaozhun);
                sharedPreferencesHelper.put("jiaozhununit", unit);
                long useAll = 0;//总计校准流量
                // Unit 0 is gigabytes, converted to megabytes just as the plan size is.
                if (sharedPreferencesHelper.getInt("jiaozhununit", 0) == 0) {
                    useAll = sharedPreferencesHelper.getInt("jiaozhun", -1) * 1024;
                } else {
                    useAll = sharedPreferencesHelper.getInt("jiaozhun", -1);
                }
                // e.g. entering 3 GB = 3072 MB while 1000 MB is measured stores 2072; when 1100 MB
                // is measured later, updateView shows 1100 + 2072 = 3172 MB.
                sharedPreferencesHelper.putLong("chaju", useAll - mNetworkStatsHelper.getCurrentMonthAllBytesMobile(mContext) / (1024 * 1024));
                updateView();
            }
        });

        mJiaoZhunDialog.setNoOnclickListener("", new JiaoZhunDialog.onNoOnclickListener() {

            @Override
            public void onNoClick() {
                mJiaoZhunDialog.dismiss();
            }
        });
        mJiaoZhunDialog.show();
    }
}

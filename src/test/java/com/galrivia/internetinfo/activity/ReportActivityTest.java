/*
 * Tests the report screen reached from the home screen's menu: its staged loading view,
 * yesterday's mobile and Wi-Fi totals set against a seven-day average, and the top apps for each
 * network. open goes through HomeActivityTest.open and the menu click, then builds the report from
 * the intent the home screen started. bar reads a progress bar's value. The loading test swaps the
 * AsyncTask executor so that each task's work runs only when the test runs it, while the other
 * tests read the report after open has idled the main looper.
 */
package com.galrivia.internetinfo.activity;

import static com.galrivia.internetinfo.activity.HomeActivityTest.laidOut;
import static com.galrivia.internetinfo.activity.HomeActivityTest.row;
import static com.galrivia.internetinfo.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.galrivia.internetinfo.R;
import com.galrivia.internetinfo.Traffic;
import com.galrivia.internetinfo.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Before
    public void setUp() {
        Traffic.setUp();
    }

    /** The report as the home screen's menu opens it. */
    private static ReportActivity open() {
        HomeActivity home = HomeActivityTest.open();
        shadowOf(home).clickMenuItem(R.id.ml_menu_share);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Idling delivers the results of the loading tasks, which are posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int bar(ReportActivity activity, int id) {
        return ((ProgressBar) activity.findViewById(id)).getProgress();
    }

    @Test
    public void loadingGoesStageByStageThenGivesWayToTheReport() {
        // Each task's work waits here; the report's is the last one started.
        List<Runnable> stages = new ArrayList<>();
        // The executor queues each task instead of running it.
        ShadowPausedAsyncTask.overrideExecutor(stages::add);
        ReportActivity activity = open();
        // The date label already shows yesterday before any stage runs.
        assertEquals(DateUtils.getYesterdayStr(), text(activity, R.id.date));
        assertEquals(activity.getString(R.string.analysising), text(activity, R.id.analysis1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress1).getVisibility());

        // Taking from the end of the list runs the last task started; idling then delivers its
        // result on the main thread.
        stages.remove(stages.size() - 1).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.finished), text(activity, R.id.analysis1));
        // After one stage, the first step reads finished, the second is in progress, and the
        // report is still hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading1).getVisibility());
        assertEquals(activity.getString(R.string.analysising), text(activity, R.id.analysis2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.report_layout).getVisibility());

        stages.remove(stages.size() - 1).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.report_layout).getVisibility());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void yesterdayIsComparedWithTheAverageOfThe7DaysBefore() {
        // Mobile has 200 bytes yesterday and 500 six days before it, while today's 9000 must be
        // ignored; Wi-Fi has 70 bytes two days back.
        Traffic.mobile(10001, DateUtils.getStartTime(-1), 200);
        Traffic.mobile(10001, DateUtils.getStartTime(-7), 500);
        Traffic.mobile(10001, DateUtils.getTimesmorning(), 9000);
        Traffic.wifi(10001, DateUtils.getStartTime(-2), 70);
        ReportActivity activity = open();
        assertEquals("200B", text(activity, R.id.mobile_data));
        // (200 + 500) / 7 = 100, so the seven days end with yesterday and include it; Wi-Fi's 70 /
        // 7 = 10 agrees.
        assertEquals("100B", text(activity, R.id.mobile_data_7_average));
        // The larger value of each pair fills 65 and the other is scaled: 100 / 200 × 65 = 32.5,
        // shown as 32.
        assertEquals(65, bar(activity, R.id.mobile_progress));
        assertEquals(32, bar(activity, R.id.mobile_progress_7_average));
        // The change is (200 − 100) / 100, so +100%.
        assertEquals("+100%", text(activity, R.id.mobile_compare_7days));
        assertEquals("0B", text(activity, R.id.wifi_data));
        assertEquals("10B", text(activity, R.id.wifi_data_7_average));
        // On Wi-Fi the average of 10 is the larger value and fills 65, yesterday's 0 gives 0, and
        // the change reads −100%.
        assertEquals(0, bar(activity, R.id.wifi_progress));
        assertEquals(65, bar(activity, R.id.wifi_progress_7_average));
        assertEquals("-100%", text(activity, R.id.wifi_compare_7days));
    }

    @Test
    public void topAppsListYesterdaysFiveLargestPerNetwork() {
        // App i uses i KB on mobile yesterday, so App6 is the largest.
        for (int i = 1; i <= 6; i++) {
            Traffic.installApp("com.example.app" + i, 10000 + i, "App" + i);
            Traffic.mobile(10000 + i, DateUtils.getStartTime(-1), i * 1024);
        }
        Traffic.wifi(10002, DateUtils.getStartTime(-1), 2048);
        ReportActivity activity = open();
        RecyclerView mobile = laidOut(activity, R.id.mobile_data_list);
        // Six apps give five rows, from App6 down to App2, and App1's 1 KB is left out.
        assertEquals(5, mobile.getChildCount());
        assertEquals("App6", row(mobile, 0, R.id.app_name));
        assertEquals("App2", row(mobile, 4, R.id.app_name));
        RecyclerView wifi = laidOut(activity, R.id.wifi_data_list);
        // Only App2 has Wi-Fi use, 2048 bytes, shown as "2.0 KB".
        assertEquals(1, wifi.getChildCount());
        assertEquals("2.0 KB", row(wifi, 0, R.id.app_usage));
    }

    @Test
    public void aDayWithNoTrafficHidesBothLists() {
        ReportActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.mobile_data_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wifi_data_list).getVisibility());
        // With zero on both sides, the change reads "0%" and the average bar stays at 0.
        assertEquals("0%", text(activity, R.id.mobile_compare_7days));
        assertEquals(0, bar(activity, R.id.mobile_progress_7_average));
    }

    @Test
    public void bannerFollowsThePurchaseFlag() {
        HomeActivityTest.assertBannerFollowsThePurchaseFlag(ReportActivityTest::open);
    }
}

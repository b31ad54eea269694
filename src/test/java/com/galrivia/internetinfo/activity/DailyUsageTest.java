package com.galrivia.internetinfo.activity;

import static com.galrivia.internetinfo.Traffic.MB;
import static com.galrivia.internetinfo.activity.HomeActivityTest.laidOut;
import static com.galrivia.internetinfo.activity.HomeActivityTest.row;
import static com.galrivia.internetinfo.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrivia.internetinfo.R;
import com.galrivia.internetinfo.Traffic;
import com.galrivia.internetinfo.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DailyUsageTest {
    @Before
    public void setUp() {
        Traffic.setUp();
        Traffic.installApp("com.example.maps", 10001, "Maps");
        Traffic.installApp("com.example.mail", 10002, "Mail");
    }

    /** The month screen as the home screen's Wi-Fi card opens it. */
    private static DataDailyUsedActivity openMonth() {
        HomeActivity home = HomeActivityTest.open();
        home.findViewById(R.id.wifi_layout).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        DataDailyUsedActivity activity = Robolectric.buildActivity(DataDailyUsedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The apps of the month's first listed day, today, as tapping its row opens them. */
    private static AppDataUsedActivity openToday() {
        DataDailyUsedActivity month = openMonth();
        laidOut(month, R.id.data_list).getChildAt(0).performClick();
        Intent intent = shadowOf(month).getNextStartedActivity();
        AppDataUsedActivity activity = Robolectric.buildActivity(AppDataUsedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void monthListsADayARowWithItsTotalsAndPagesBack() {
        long today = DateUtils.getTimesmorning();
        Traffic.mobile(10001, today, 2 * MB);
        Traffic.wifi(10001, today, 1024);
        Traffic.wifi(10002, DateUtils.getMonthFirstMillis(-1), 3 * MB);
        DataDailyUsedActivity activity = openMonth();
        assertEquals(DateUtils.getMonthFirstMillisStr(0) + "-" + DateUtils.getMonthLastDayMillisStr(0), text(activity, R.id.date_title));
        RecyclerView list = laidOut(activity, R.id.data_list);
        assertEquals(DateUtils.stampToDateYYMMDD(today), row(list, 0, R.id.date));
        assertEquals("2.0 MB", row(list, 0, R.id.mobile_data) + " " + row(list, 0, R.id.mobile_data_unit));
        assertEquals("1.0 KB", row(list, 0, R.id.wifi_data) + " " + row(list, 0, R.id.wifi_data_unit));
        assertEquals("2.0", text(activity, R.id.mobile_data));
        assertEquals("KB", text(activity, R.id.wifi_data_unit));

        click(activity, R.id.previous_month);
        assertEquals(DateUtils.getMonthFirstMillisStr(-1) + "-" + DateUtils.getMonthLastDayMillisStr(-1), text(activity, R.id.date_title));
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.setTimeInMillis(DateUtils.getMonthFirstMillis(-1));
        assertEquals(lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH), list.getAdapter().getItemCount());
        assertEquals("3.0 MB", text(activity, R.id.wifi_data) + " " + text(activity, R.id.wifi_data_unit));
        assertEquals("0 B", text(activity, R.id.mobile_data) + " " + text(activity, R.id.mobile_data_unit));

        click(activity, R.id.next_month);
        assertEquals(DateUtils.getMonthFirstMillisStr(0) + "-" + DateUtils.getMonthLastDayMillisStr(0), text(activity, R.id.date_title));
    }

    @Test
    public void nextMonthNeverGoesPastThisMonth() {
        DataDailyUsedActivity activity = openMonth();
        click(activity, R.id.next_month);
        assertEquals(DateUtils.getMonthFirstMillisStr(0) + "-" + DateUtils.getMonthLastDayMillisStr(0), text(activity, R.id.date_title));
    }

    @Test
    public void pullingReloadsTheMonthAndBackClosesIt() {
        DataDailyUsedActivity activity = openMonth();
        Traffic.mobile(10001, DateUtils.getTimesmorning(), 5 * MB);
        HomeActivityTest.pull(activity);
        assertEquals("5.0", text(activity, R.id.mobile_data));
        click(activity, R.id.back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTappedDayListsItsAppsLargestFirstPerTab() {
        long today = DateUtils.getTimesmorning();
        Traffic.mobile(10001, today, MB);
        Traffic.mobile(10002, today, 3 * MB);
        Traffic.wifi(10001, today, 2048);
        AppDataUsedActivity activity = openToday();
        assertEquals(today, activity.getIntent().getLongExtra("start", 0));
        assertEquals(DateUtils.getEndTime(0), activity.getIntent().getLongExtra("end", 0));
        assertEquals(DateUtils.stampToDateYYMMDD(today), text(activity, R.id.date));
        RecyclerView list = laidOut(activity, R.id.data_list);
        assertEquals("Mail", row(list, 0, R.id.app_name));
        assertEquals("1.0 MB", row(list, 1, R.id.app_usage));

        click(activity, R.id.wifi);
        list = laidOut(activity, R.id.data_list);
        assertEquals(1, list.getChildCount());
        assertEquals("2.0 KB", row(list, 0, R.id.app_usage));
        assertEquals(activity.getColor(R.color.black), ((TextView) activity.findViewById(R.id.wifi)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.TextBlack93), ((TextView) activity.findViewById(R.id.mobile)).getCurrentTextColor());

        list.getChildAt(0).performClick();
        assertEquals("com.example.maps", shadowOf(activity).getNextStartedActivity().getStringExtra("package"));
        click(activity, R.id.back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDayWithNoTrafficShowsNoData() {
        AppDataUsedActivity activity = openToday();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.data_list).getVisibility());
    }

    @Test
    public void bannerFollowsThePurchaseFlag() {
        HomeActivityTest.assertBannerFollowsThePurchaseFlag(DailyUsageTest::openToday);
    }
}

/*
 * Tests AppUtil's per-app traffic lists, sorting, top-five cut, byte formatting and percent
 * against an average, and NetworkStatsHelper's range totals. Before each test, Traffic.setUp runs
 * and a helper is made over the application's NetworkStatsManager. Each test then records wifi or
 * mobile traffic for uids at times taken from DateUtils and checks what the queries return. Times
 * are placed just inside or just outside a day or month boundary, so each check also tests where
 * the ranges cut.
 */
package com.galrivia.internetinfo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.usage.NetworkStatsManager;
import android.content.Context;

import com.galrivia.internetinfo.NetworkStatsHelper;
import com.galrivia.internetinfo.Traffic;
import com.galrivia.internetinfo.data.DailyUsedData;
import com.galrivia.internetinfo.data.InternetData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
    /**
     * One hour in milliseconds, used to put a record safely inside a day, or just before a
     * boundary.
     */
    private static final long HOUR = 3600_000L;
    private Application app;
    private NetworkStatsHelper helper;

    @Before
    public void setUp() {
        Traffic.setUp();
        app = RuntimeEnvironment.getApplication();
        // The tests expect this helper's queries to see the traffic they record through Traffic.
        helper = new NetworkStatsHelper((NetworkStatsManager) app.getSystemService(Context.NETWORK_STATS_SERVICE));
    }

    @Test
    public void rangeTotalsTakeOnlyTheTrafficInsideAndNeverMixNetworks() {
        long yesterday = DateUtils.getYesterdayStartTime();
        Traffic.wifi(10001, yesterday + HOUR, 1000);
        Traffic.wifi(10001, DateUtils.getStartTime(-2) + HOUR, 300);
        Traffic.mobile(10001, yesterday + 2 * HOUR, 70);

        // Yesterday's range holds wifi 1000 (the 300 from two days ago is outside it) and mobile
        // 70. The unbounded totals give wifi 1000+300=1300 and still mobile 70, so the two
        // networks never mix.
        assertEquals(1000, helper.getAllBytesWifi(yesterday, DateUtils.getYesterdayEndTime()));
        assertEquals(70, helper.getAllBytesMobile(app, yesterday, DateUtils.getYesterdayEndTime()));
        assertEquals(1300, helper.getAllBytesWifi());
        assertEquals(70, helper.getAllBytesMobile(app));
    }

    @Test
    public void thisMonthStartsOnItsFirstDay() {
        long first = DateUtils.getMonthFirstMillis(0);
        Traffic.mobile(10001, first + 1, 500);
        // This record is one hour before the month's first millisecond, so it belongs to the
        // previous month and the total stays 500, not 1400.
        Traffic.mobile(10001, first - HOUR, 900);
        assertEquals(500, helper.getCurrentMonthAllBytesMobile(app));
    }

    @Test
    public void perAppListSumsEachAppAndNamesItFromItsPackage() {
        Traffic.installApp("com.example.maps", 10001, "Maps");
        Traffic.installApp("com.example.mail", 10002, "Mail");
        long today = DateUtils.getTimesmorning();
        Traffic.mobile(10001, today, 100);
        Traffic.mobile(10001, today + 1, 200);
        Traffic.wifi(10001, today, 50);
        Traffic.wifi(10002, today, 4000);
        Traffic.mobile(10003, today, 999);

        // Flag 0 lists mobile traffic: only Maps, since Mail has no mobile traffic and uid 10003
        // has no installed package. The Maps entry carries both networks: 100+200=300 mobile and
        // 50 wifi.
        List<InternetData> mobile = AppUtil.getTodayAppDataList(app, 0);
        assertEquals(1, mobile.size());
        assertEquals("Maps", mobile.get(0).getName());
        assertEquals("com.example.maps", mobile.get(0).getPackageName());
        assertEquals(300, mobile.get(0).getMobileData());
        assertEquals(50, mobile.get(0).getWifiData());

        List<InternetData> wifi = AppUtil.getTodayAppDataList(app, 1);
        // Flag 1 orders by wifi with the largest first: Mail at 4000 before Maps at 50.
        assertEquals(Arrays.asList("Mail", "Maps"), names(wifi));
        assertEquals(4000, AppUtil.getTodayAppDataByPackage(app, "com.example.mail").getWifiData());
        // A package with no traffic gives null rather than an empty entry.
        assertNull(AppUtil.getTodayAppDataByPackage(app, "com.example.none"));
    }

    @Test
    public void recentDaysOfAnAppComeADayEachTodayFirst() {
        Traffic.installApp("com.example.maps", 10001, "Maps");
        Traffic.mobile(10001, DateUtils.getTimesmorning(), 10);
        Traffic.wifi(10001, DateUtils.getStartTime(-6), 20);
        // Day -6 is the seventh and last day of the list. Day -7 falls outside it, so the wifi
        // total is 20, not 60.
        Traffic.wifi(10001, DateUtils.getStartTime(-7), 40);
        List<DailyUsedData> days = AppUtil.getAppRecent7DayDataByPackage(app, "com.example.maps");
        assertEquals(7, days.size());
        assertEquals(DateUtils.getTimesmorning(), days.get(0).getStartTime());
        assertEquals(10, days.get(0).getMobileData());
        assertEquals(20, days.get(6).getWifiData());
        assertEquals(20, AppUtil.getWifiTotalData(days));
        assertEquals(10, AppUtil.getMobileTotalData(days));
    }

    @Test
    public void sortAndTop5PutTheLargestFirstForTheNetworkOfTheFlag() {
        List<InternetData> list = new ArrayList<>();
        // App i gets 100-i in one byte field and i in the other, so the mobile order and the wifi
        // order run opposite ways.
        for (int i = 1; i <= 7; i++) {
            list.add(new InternetData("app" + i, "p" + i, 100 - i, i));
        }
        // idle has zero on both networks, and getSortAppDataList leaves it out, keeping 7 of the 8
        // entries.
        list.add(new InternetData("idle", "p0", 0, 0));
        assertEquals(Arrays.asList("app7", "app6", "app5", "app4", "app3"), names(AppUtil.getTop5List(AppUtil.getMobileDataListOrder(list))));
        assertEquals(Arrays.asList("app1", "app2", "app3", "app4", "app5"), names(AppUtil.getTop5List(AppUtil.getWifiDataListOrder(list))));
        assertEquals(7, AppUtil.getSortAppDataList(list, 1).size());
        // With fewer than five entries, getTop5List returns them all.
        assertEquals(2, AppUtil.getTop5List(list.subList(0, 2)).size());
    }

    @Test
    public void dataAndUnitReadTogetherAtTheUnitBoundaries() {
        // 1023 stays in bytes. 1536 is 1.5×1024. 1048575 is one byte short of a megabyte but still
        // shows as 1024.0 KB after rounding to one decimal. 1048576 is exactly 1.0 MB.
        long[] bytes = {1023, 1024, 1536, 1024 * 1024 - 1, 1024 * 1024, 5L * 1024 * 1024 * 1024};
        String[] shown = {"1023 B", "1.0 KB", "1.5 KB", "1024.0 KB", "1.0 MB", "5.0 GB"};
        for (int i = 0; i < bytes.length; i++) {
            assertEquals(shown[i], AppUtil.getData(bytes[i]) + " " + AppUtil.getDataUnit(bytes[i]));
            assertEquals(shown[i], AppUtil.humanReadableByteCount(bytes[i]));
        }
    }

    @Test
    public void percentAgainstTheAverageNeverDividesByZero() {
        // The percent is (value−average)/average: 150 against 100 gives +50%, and 75 gives −25%. A
        // zero average gives 0% for a zero value and +100% for any other value, so nothing is
        // divided by zero.
        assertEquals("+50%", AppUtil.getPercentBy7DaysData(150, 100));
        assertEquals("-25%", AppUtil.getPercentBy7DaysData(75, 100));
        assertEquals("0%", AppUtil.getPercentBy7DaysData(0, 0));
        assertEquals("+100%", AppUtil.getPercentBy7DaysData(10, 0));
    }

    @Test
    public void monthDayListEndsTodayForThisMonthAndOnTheLastDayForAnEarlierOne() {
        Traffic.wifi(10001, DateUtils.getTimesmorning() + 1, 42);
        // Offset 0 lists the days newest first, from today's start back to the first day of this
        // month.
        List<DailyUsedData> thisMonth = AppUtil.getDailyUsedDataList(app, 0, helper);
        assertEquals(DateUtils.getTimesmorning(), thisMonth.get(0).getStartTime());
        assertEquals(42, thisMonth.get(0).getWifiData());
        assertEquals(DateUtils.getMonthFirstMillis(0), thisMonth.get(thisMonth.size() - 1).getStartTime());

        List<DailyUsedData> lastMonth = AppUtil.getDailyUsedDataList(app, -1, helper);
        assertEquals(DateUtils.getMonthLastDayMillis(-1), lastMonth.get(0).getStartTime());
        assertEquals(DateUtils.getMonthFirstMillis(-1), lastMonth.get(lastMonth.size() - 1).getStartTime());
        // Offset −1 starts on the last day of the previous month, and that day ends one
        // millisecond before this month begins.
        assertEquals(DateUtils.getMonthFirstMillis(0) - 1, lastMonth.get(0).getEndTime());
    }

    /**
     * Keeps the list's order, so the comparisons check the sorting as well as the contents.
     */
    private static List<String> names(List<InternetData> list) {
        List<String> names = new ArrayList<>();
        for (InternetData data : list) {
            names.add(data.getName());
        }
        return names;
    }
}

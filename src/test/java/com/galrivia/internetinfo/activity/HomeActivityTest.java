/*
 * Tests the home screen: lifetime Wi-Fi and mobile totals, the monthly plan card, today's per-app
 * list with its network tabs, and the ways out through cards, the toolbar menu and the drawer. It
 * also holds helpers that the other screen tests in this package call. open reaches the home
 * screen through the splash screen's permission gate. text and row read labels, nextStarted names
 * the activity that was started, laidOut lays the window out so that a list has rows, and pull
 * triggers a refresh. assertBannerFollowsThePurchaseFlag checks the ad banner of any screen, given
 * a way to open it.
 */
package com.galrivia.internetinfo.activity;

import static com.galrivia.internetinfo.Traffic.MB;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrivia.internetinfo.R;
import com.galrivia.internetinfo.Traffic;
import com.galrivia.internetinfo.util.DateUtils;
import com.galrivia.internetinfo.util.SharedPreferencesHelper;
import com.galrivia.internetinfo.util.ToolsHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Before
    public void setUp() {
        Traffic.setUp();
    }

    /** The home screen as the permission gate opens it. */
    static HomeActivity open() {
        // Usage access must be allowed for the splash screen to let the user through.
        SplashActivityTest.setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // A static field outlives each activity instance within a run, so it is reset to 0 before
        // every open.
        ReflectionHelpers.setStaticField(HomeActivity.class, "flag", 0);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Robolectric records the start without performing it, so the home screen is built from
        // that intent.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Idling lets the screen's posted loading finish, so the views hold data when they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String nextStarted(Activity activity) {
        // This needs an explicit intent to have been started, and each call takes one intent off
        // Robolectric's queue.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The list's row views, with the whole window laid out on the screen (a phone's: robolectric.properties). */
    static RecyclerView laidOut(Activity activity, int id) {
        View window = activity.getWindow().getDecorView();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // Without a measure and layout pass the RecyclerView creates no row views, and
        // getChildCount would be 0.
        window.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, screen.widthPixels, screen.heightPixels);
        RecyclerView list = activity.findViewById(id);
        Rect onScreen = new Rect();
        // A list laid out outside the window has no visible rect, and the message names that case.
        assertTrue("the list is off screen", list.getGlobalVisibleRect(onScreen));
        return list;
    }

    static String row(RecyclerView list, int position, int id) {
        // A child index equals the adapter position only while the list sits unscrolled at its
        // first row.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void lifetimeTotalsShowNumberAndUnitApart() {
        // Data stamped 40 days back still counts in the lifetime totals; 1536 bytes is 1.5 × 1024,
        // shown as "1.5" with "KB".
        Traffic.wifi(10001, DateUtils.getStartTime(-40), 3 * MB);
        Traffic.mobile(10001, DateUtils.getStartTime(-40), 1536);
        HomeActivity activity = open();
        assertEquals("3.0", text(activity, R.id.wifi_use));
        assertEquals("MB", text(activity, R.id.wifi_unit));
        assertEquals("1.5", text(activity, R.id.mobile_use));
        assertEquals("KB", text(activity, R.id.mobile_unit));
    }

    @Test
    public void withNoPlanTheCardPromptsToSetOneAndOpensThePlanScreen() {
        HomeActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.set_flow).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.total_flow_layout).getVisibility());
        activity.findViewById(R.id.set_flow_layout).performClick();
        assertEquals(FlowSettingActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void savedPlanShowsWhatIsLeftAfterTheMonthsUseAndTheCalibration() {
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "data");
        // This is a 1 GB plan with 500 MB used this month and a 24 MB gap, so 1024 − 500 − 24
        // leaves 500 MB.
        prefs.put("flow", 1);
        prefs.put("unit", 0);
        prefs.putLong("chaju", 24);
        Traffic.mobile(10001, DateUtils.getMonthFirstMillis(0), 500 * MB);
        HomeActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.set_flow).getVisibility());
        assertEquals("1 GB", text(activity, R.id.total_flow_value));
        assertEquals("500.0MB", text(activity, R.id.remain_flow_value));

        // A 2000 MB gap makes 1024 − 500 − 2000 negative, and the card shows "0B" instead.
        prefs.putLong("chaju", 2000);
        activity = open();
        assertEquals("0B", text(activity, R.id.remain_flow_value));
    }

    @Test
    public void todaysAppsListTheSelectedNetworkLargestFirstAndOpenTheApp() {
        Traffic.installApp("com.example.maps", 10001, "Maps");
        Traffic.installApp("com.example.mail", 10002, "Mail");
        long today = DateUtils.getTimesmorning();
        // On mobile today Mail has 4 MB and Maps 2 MB, and on Wi-Fi only Maps has 1 KB.
        Traffic.mobile(10001, today, 2 * MB);
        Traffic.mobile(10002, today, 4 * MB);
        Traffic.wifi(10001, today, 1024);
        HomeActivity activity = open();
        RecyclerView list = laidOut(activity, R.id.data_list);
        assertEquals(2, list.getChildCount());
        // Rows go largest first, and each bar is measured against the top row, so Maps' 2 MB of
        // Mail's 4 MB gives 50.
        assertEquals("Mail", row(list, 0, R.id.app_name));
        assertEquals("Maps", row(list, 1, R.id.app_name));
        assertEquals("2.0 MB", row(list, 1, R.id.app_usage));
        assertEquals(50, ((ProgressBar) list.getChildAt(1).findViewById(R.id.progressBar)).getProgress());
        assertNotNull(((android.widget.ImageView) list.getChildAt(1).findViewById(R.id.app_image)).getDrawable());

        // Idling lets the list reload for the Wi-Fi tab before it is laid out again.
        activity.findViewById(R.id.wifi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = laidOut(activity, R.id.data_list);
        // Only Maps has Wi-Fi use today, so there is a single row.
        assertEquals(1, list.getChildCount());
        assertEquals("1.0 KB", row(list, 0, R.id.app_usage));
        // The selected tab turns black and the other takes TextBlack93.
        assertEquals(activity.getColor(R.color.black), ((TextView) activity.findViewById(R.id.wifi)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.TextBlack93), ((TextView) activity.findViewById(R.id.mobile)).getCurrentTextColor());

        // Mail's new 2048 bytes outrank Maps' 1024, so Mail leads only if the pull re-reads the
        // data.
        Traffic.wifi(10002, today, 2048);
        pull(activity);
        list = laidOut(activity, R.id.data_list);
        assertEquals("Mail", row(list, 0, R.id.app_name));

        // Tapping a row starts AppDetailActivity with that app's package name under "package".
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.example.mail", intent.getStringExtra("package"));
    }

    @Test
    public void anEmptyListGivesWayToTheNoDataText() {
        // With no traffic seeded, the no-data text replaces the list.
        HomeActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.data_list).getVisibility());
    }

    @Test
    public void wifiAndMobileCardsOpenTheDailyUsage() {
        HomeActivity activity = open();
        activity.findViewById(R.id.wifi_layout).performClick();
        // Each nextStarted takes one intent, so the second check sees the mobile card's intent and
        // not the Wi-Fi card's.
        assertEquals(DataDailyUsedActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.mobile_layout).performClick();
        assertEquals(DataDailyUsedActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void toolbarMenuOpensTheReportAndItsHomeIconTheDrawer() {
        HomeActivity activity = open();
        // The ml_menu_share item starts the report screen.
        shadowOf(activity).clickMenuItem(R.id.ml_menu_share);
        assertEquals(ReportActivity.class.getName(), nextStarted(activity));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Idling for a second lets the drawer's timed animation steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The drawer slides in as frames are drawn.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerRatesSharesContactsAndShowsThePrivacyPolicy() {
        HomeActivity activity = open();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        // Rate opens the store page for this app's package through a market: URI.
        assertEquals("market://details?id=com.galrivia.internetinfo", shadowOf(activity).getNextStartedActivity().getDataString());

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // Share is wrapped in a chooser; the inner send intent is taken from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("InternetInfo https://play.google.com/store/apps/details?id=com.galrivia.internetinfo",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("InternetInfo", chooser.getStringExtra(Intent.EXTRA_TITLE));

        nav.getMenu().performIdentifierAction(R.id.nav_contact, 0);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Contact builds a SENDTO mail intent whose subject carries the package name.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("com.galrivia.internetinfo"));

        nav.getMenu().performIdentifierAction(R.id.nva_privacy, 0);
        assertEquals(PrivacyActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void bannerShowsUnlessTheUserPaid() {
        assertBannerFollowsThePurchaseFlag(HomeActivityTest::open);
    }

    /** The banner is loaded and shown, and gone once the purchase flag is stored. */
    static void assertBannerFollowsThePurchaseFlag(Supplier<? extends Activity> open) {
        // The first open happens with no purchase flag stored, so the banner must be visible and
        // must have received a request.
        AdView banner = open.get().findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotNull(banner.getRequest());

        // Once the flag is in the same "data" store, the supplier opens a fresh screen that must
        // hide the banner and request nothing.
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "data").putBoolean(ToolsHelper.PAID, true);
        banner = open.get().findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(banner.getRequest());
    }

    /** Pulls the list down as a user would, and waits for the reload. */
    static void pull(Activity activity) {
        // SwipeRefreshLayout.setRefreshing does not notify its listener, so the private mListener
        // is read by reflection and called the way a finished pull gesture calls it.
        SwipeRefreshLayout swipe = activity.findViewById(R.id.refreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Idling runs the reload that the refresh posts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

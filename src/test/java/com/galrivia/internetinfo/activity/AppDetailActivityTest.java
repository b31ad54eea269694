package com.galrivia.internetinfo.activity;

import static com.galrivia.internetinfo.activity.HomeActivityTest.laidOut;
import static com.galrivia.internetinfo.activity.HomeActivityTest.row;
import static com.galrivia.internetinfo.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {

    @Before
    public void setUp() {
        Traffic.setUp();
        Traffic.installApp("com.example.maps", 10001, "Maps");
    }

    /** The detail of the home screen's first app, as tapping its row opens it. */
    private static AppDetailActivity openFromHome() {
        HomeActivity home = HomeActivityTest.open();
        laidOut(home, R.id.data_list).getChildAt(0).performClick();
        return open(shadowOf(home).getNextStartedActivity());
    }

    private static AppDetailActivity open(Intent intent) {
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void headerShowsTodaysUseWithBarsAgainstTheLargerOne() {
        Traffic.mobile(10001, DateUtils.getTimesmorning(), 400 * 1024);
        Traffic.wifi(10001, DateUtils.getTimesmorning(), 1000 * 1024);
        AppDetailActivity activity = openFromHome();
        assertEquals("Maps", text(activity, R.id.app_name));
        assertTrue(((ImageView) activity.findViewById(R.id.app_icon)).getDrawable() instanceof ColorDrawable);
        assertEquals("400.0", text(activity, R.id.mobile_today));
        assertEquals("KB", text(activity, R.id.mobile_used_progress));
        assertEquals("1000.0", text(activity, R.id.wifi_today));
        assertEquals("KB", text(activity, R.id.wifi_today_unit));
        assertEquals(31, ((ProgressBar) activity.findViewById(R.id.mobile_progress)).getProgress());
        assertEquals(77, ((ProgressBar) activity.findViewById(R.id.wifi_progress)).getProgress());
    }

    @Test
    public void aPackageThatIsNotInstalledShowsItsNameAndTheLauncherIcon() {
        AppDetailActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
                .putExtra("package", "com.example.gone"));
        assertEquals("com.example.gone", text(activity, R.id.app_name));
        assertEquals(R.mipmap.ic_launcher,
                shadowOf(((ImageView) activity.findViewById(R.id.app_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listsShowTheLast7DaysPerNetworkAndReloadOnPull() {
        Traffic.mobile(10001, DateUtils.getTimesmorning(), 2048);
        AppDetailActivity activity = openFromHome();
        Traffic.wifi(10001, DateUtils.getStartTime(-6), 3 * Traffic.MB);
        HomeActivityTest.pull(activity);

        RecyclerView mobile = laidOut(activity, R.id.mobile_data_list);
        RecyclerView wifi = laidOut(activity, R.id.wifi_data_list);
        assertEquals(7, mobile.getAdapter().getItemCount());
        assertEquals(7, wifi.getAdapter().getItemCount());
        assertEquals(DateUtils.stampToDateYYMMDD(DateUtils.getTimesmorning()), row(mobile, 0, R.id.date));
        assertEquals("2.0 KB", row(mobile, 0, R.id.mobile_data) + " " + row(mobile, 0, R.id.mobile_data_unit));
        assertEquals("0 B", row(wifi, 0, R.id.mobile_data) + " " + row(wifi, 0, R.id.mobile_data_unit));
        assertEquals("3.0 MB", row(wifi, 6, R.id.mobile_data) + " " + row(wifi, 6, R.id.mobile_data_unit));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerFollowsThePurchaseFlag() {
        HomeActivityTest.assertBannerFollowsThePurchaseFlag(() -> {
            Traffic.mobile(10001, DateUtils.getTimesmorning(), 1);
            return openFromHome();
        });
    }
}

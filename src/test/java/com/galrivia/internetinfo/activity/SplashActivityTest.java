/*
 * Tests the permission gate between the consent screen and the home screen. The gate asks for
 * usage access and the phone-state permission, and once both are granted it opens the home screen
 * and finishes. Tests set the two grants through the helpers, open the screen from the consent
 * screen's agree button, and then read which intent, permission request or toast it produced.
 * setUsageAccess is also used by HomeActivityTest.open to get past the gate. Other tests cover the
 * illustration choice by locale and the start-up ad request.
 */
package com.galrivia.internetinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.galrivia.internetinfo.R;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Robolectric allows every app-op until told otherwise; a device starts with MODE_DEFAULT. */
    static void setUsageAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // The mode is set for the app's own uid and package name.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid,
                app.getPackageName(), mode);
    }

    static void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** The screen as the consent screen's agree button starts it. */
    private static SplashActivity openFromConsent() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        welcome.findViewById(R.id.tv_enter_app).performClick();
        // The agree button's started intent is used to build this screen, as the consent screen
        // would launch it.
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static String nextStarted(SplashActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The result is null when nothing was started; the settings intent has no component, so
        // its action is returned instead.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    private static int imageResource(SplashActivity activity) {
        // This reads the drawable resource that the image was created from.
        return shadowOf(((ImageView) activity.findViewById(R.id.idee)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void illustrationFollowsTheDeviceCountry() {
        assertEquals(R.drawable.apptime_widget_en, imageResource(openFromConsent()));
        RuntimeEnvironment.setQualifiers("zh-rTW");
        // The default qualifiers give the _en picture, and zh-rTW gives apptime_widget.
        assertEquals(R.drawable.apptime_widget, imageResource(openFromConsent()));
    }

    @Test
    public void openButtonOpensUsageAccessSettingsOnlyWhileNotAllowed() {
        setUsageAccess(AppOpsManager.MODE_DEFAULT);
        SplashActivity activity = openFromConsent();
        activity.findViewById(R.id.OpenButton).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted(activity));

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        activity.findViewById(R.id.OpenButton).performClick();
        // Once access is allowed the button starts nothing, so the queue is empty.
        assertNull(nextStarted(activity));
    }

    @Test
    public void phoneStateButtonAsksUntilGrantedThenSaysSo() {
        setUsageAccess(AppOpsManager.MODE_DEFAULT);
        SplashActivity activity = openFromConsent();
        activity.findViewById(R.id.button_usageAccess).performClick();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        grantPhoneState();
        activity.findViewById(R.id.button_usageAccess).performClick();
        // With the permission granted, the button only confirms it with a toast.
        assertEquals(activity.getString(R.string.permissioned), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withBothGrantedTheScreenOpensHomeOnResume() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        grantPhoneState();
        SplashActivity activity = openFromConsent();
        // Setup runs onResume, which with both grants starts the home screen and finishes.
        assertEquals(HomeActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantingPhoneStateWithUsageAccessOpensHome() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        SplashActivity activity = openFromConsent();
        // Usage access alone does not open the home screen.
        assertNull(nextStarted(activity));
        // Calling the result callback with code 1 and a granted result takes the same path as the
        // system dialog's answer.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(HomeActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withOnlyOneOfTheTwoTheScreenStays() {
        setUsageAccess(AppOpsManager.MODE_DEFAULT);
        grantPhoneState();
        // The screen is built without the consent intent, and pausing then resuming repeats the
        // check made on resume.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.pause().resume();
        assertNull(nextStarted(controller.get()));
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void startUpAdIsRequestedOnThisScreenOnceTheAdsSdkIsReady() throws InterruptedException {
        SplashActivity activity = openFromConsent();
        // The loop runs up to 500 rounds of 10 ms, about 5 s; sleeping lets work off the main
        // thread progress, and idling runs what it posts back.
        for (int i = 0; i < 500 && AppOpenAd.getLastContext() != activity; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(activity, AppOpenAd.getLastContext());
        // The ad unit requested is the one in the admob_id string.
        assertEquals(activity.getString(R.string.admob_id), AppOpenAd.getLastAdUnitId());
    }
}

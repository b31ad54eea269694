package com.galrivia.internetinfo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import netstats.ShadowNetworkStatsManager;

/** Test set-up: the device stand-in, the permissions the app asks for, apps and their traffic. */
public class Traffic {
    public static final long MB = 1024 * 1024;

    /** Also runs each AsyncTask's work as it is started, so a test can wait for it with idle(). */
    public static void setUp() {
        ShadowNetworkStatsManager.install();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    public static void installApp(String packageName, int uid, String label) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, packageName);
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
    }

    /** Bytes that uid received and sent over Wi-Fi at the given time, half each way. */
    public static void wifi(int uid, long time, long bytes) {
        ShadowNetworkStatsManager.record(ConnectivityManager.TYPE_WIFI, uid, time, time, bytes / 2, bytes - bytes / 2);
    }

    public static void mobile(int uid, long time, long bytes) {
        ShadowNetworkStatsManager.record(ConnectivityManager.TYPE_MOBILE, uid, time, time, bytes / 2, bytes - bytes / 2);
    }
}

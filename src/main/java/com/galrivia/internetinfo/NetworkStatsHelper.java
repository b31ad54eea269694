package com.galrivia.internetinfo;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import com.galrivia.internetinfo.util.DateUtils;

/**
 * The device's traffic totals, received plus sent bytes, per network over a time range.
 */
public class NetworkStatsHelper {
    private NetworkStatsManager networkStatsManager;

    public NetworkStatsHelper(NetworkStatsManager networkStatsManager) {
        this.networkStatsManager = networkStatsManager;
    }

    public long getAllBytesWifi() {
        return getAllBytesWifi(0, System.currentTimeMillis());
    }

    public long getAllBytesWifi(long startTime, long endTime) {
        return getDeviceBytes(ConnectivityManager.TYPE_WIFI, "", startTime, endTime);
    }

    public long getAllBytesMobile(Context context) {
        return getAllBytesMobile(context, 0, System.currentTimeMillis());
    }

    public long getCurrentMonthAllBytesMobile(Context context) {
        return getAllBytesMobile(context, DateUtils.getMonthFirstMillis(0), System.currentTimeMillis());
    }

    public long getAllBytesMobile(Context context, long startTime, long endTime) {
        return getDeviceBytes(ConnectivityManager.TYPE_MOBILE, getSubscriberId(context), startTime, endTime);
    }

    /** Mobile traffic is counted per SIM, so its queries need READ_PHONE_STATE. */
    public static String getSubscriberId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }

    private long getDeviceBytes(int networkType, String subscriberId, long startTime, long endTime) {
        try {
            NetworkStats.Bucket bucket = networkStatsManager.querySummaryForDevice(networkType, subscriberId, startTime, endTime);
            return bucket.getRxBytes() + bucket.getTxBytes();
        } catch (RemoteException e) {
            return 0;
        }
    }
}

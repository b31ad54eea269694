package com.galrivia.internetinfo.util;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.RemoteException;
import android.util.SparseArray;

import com.galrivia.internetinfo.NetworkStatsHelper;
import com.galrivia.internetinfo.R;
import com.galrivia.internetinfo.data.DailyUsedData;
import com.galrivia.internetinfo.data.InternetData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Per-app and per-day traffic read from NetworkStatsManager, and its display as numbers and units.
 */
public class AppUtil {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /** The power of 1024 that getData divides by and getDataUnit names. */
    private static int unitIndex(long bytes) {
        int index = 0;
        while (index < UNITS.length - 1 && Math.abs(bytes) >= Math.pow(1024, index + 1)) {
            index++;
        }
        return index;
    }

    /** The number part of a byte count: 512 is "512", 1536 is "1.5" (read with getDataUnit, KB). */
    public static String getData(long bytes) {
        int index = unitIndex(bytes);
        if (index == 0) {
            return String.valueOf(bytes);
        }
        return String.format(Locale.getDefault(), "%.1f", bytes / Math.pow(1024, index));
    }

    public static String getDataUnit(long bytes) {
        return UNITS[unitIndex(bytes)];
    }

    public static String humanReadableByteCount(long bytes) {
        return getData(bytes) + " " + getDataUnit(bytes);
    }

    /** The app's icon, or the default one for a package that is not installed. */
    public static Drawable getPackageIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return context.getDrawable(R.drawable.ic_default_app);
        }
    }

    /** Today's apps that used the network of flag (0 mobile, 1 Wi-Fi), largest first. */
    public static List<InternetData> getTodayAppDataList(Context context, int flag) {
        return getTodayAppDataList(context, DateUtils.getTimesmorning(), DateUtils.getCurrentTimeMillis(), flag);
    }

    public static List<InternetData> getTodayAppDataList(Context context, long startTime, long endTime, int flag) {
        return getSortAppDataList(getAppDataList(context, startTime, endTime), flag);
    }

    /** Every app with traffic in the range, on either network. */
    public static ArrayList<InternetData> getYesterdayAppDataList(Context context, long startTime, long endTime) {
        return getAppDataList(context, startTime, endTime);
    }

    /** Today's usage of one package, or null when it has none. */
    public static InternetData getTodayAppDataByPackage(Context context, String packageName) {
        for (InternetData data : getAppDataList(context, DateUtils.getTimesmorning(), DateUtils.getCurrentTimeMillis())) {
            if (data.getPackageName().equals(packageName)) {
                return data;
            }
        }
        return null;
    }

    /** The package's usage on each of the last 7 days, today first; empty when it is not installed. */
    public static List<DailyUsedData> getAppRecent7DayDataByPackage(Context context, String packageName) {
        List<DailyUsedData> list = new ArrayList<>();
        int uid;
        try {
            uid = context.getPackageManager().getApplicationInfo(packageName, 0).uid;
        } catch (PackageManager.NameNotFoundException e) {
            return list;
        }
        NetworkStatsManager manager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        String subscriberId = NetworkStatsHelper.getSubscriberId(context);
        for (int offset = 0; offset > -7; offset--) {
            long start = DateUtils.getStartTime(offset);
            long end = DateUtils.getEndTime(offset);
            list.add(new DailyUsedData(start, end,
                    sum(manager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, subscriberId, start, end, uid)),
                    sum(manager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, "", start, end, uid))));
        }
        return list;
    }

    /**
     * A day each of the month index months from this one, latest first: up to today for this
     * month, to its last day for an earlier one.
     */
    public static List<DailyUsedData> getDailyUsedDataList(Context context, int index, NetworkStatsHelper networkStatsHelper) {
        List<DailyUsedData> list = new ArrayList<>();
        long first = DateUtils.getMonthFirstMillis(index);
        long last = index == 0 ? DateUtils.getTimesmorning() : DateUtils.getMonthLastDayMillis(index);
        for (int offset = 0; ; offset--) {
            long start = DateUtils.getStartTime(offset);
            if (start > last) {
                continue;
            }
            if (start < first) {
                break;
            }
            long end = DateUtils.getEndTime(offset);
            list.add(new DailyUsedData(start, end, networkStatsHelper.getAllBytesMobile(context, start, end),
                    networkStatsHelper.getAllBytesWifi(start, end)));
        }
        return list;
    }

    public static long getMobileTotalData(List<DailyUsedData> list) {
        long total = 0;
        for (DailyUsedData data : list) {
            total += data.getMobileData();
        }
        return total;
    }

    public static long getWifiTotalData(List<DailyUsedData> list) {
        long total = 0;
        for (DailyUsedData data : list) {
            total += data.getWifiData();
        }
        return total;
    }

    private static long bytesOf(InternetData data, int flag) {
        return flag == 0 ? data.getMobileData() : data.getWifiData();
    }

    /** The apps that used the network of flag (0 mobile, else Wi-Fi), largest first. */
    public static ArrayList<InternetData> getSortAppDataList(List<InternetData> list, final int flag) {
        ArrayList<InternetData> sorted = new ArrayList<>();
        for (InternetData data : list) {
            if (bytesOf(data, flag) > 0) {
                sorted.add(data);
            }
        }
        Collections.sort(sorted, new Comparator<InternetData>() {
            @Override
            public int compare(InternetData o1, InternetData o2) {
                return Long.compare(bytesOf(o2, flag), bytesOf(o1, flag));
            }
        });
        return sorted;
    }

    public static ArrayList<InternetData> getMobileDataListOrder(List<InternetData> list) {
        return getSortAppDataList(list, 0);
    }

    public static ArrayList<InternetData> getWifiDataListOrder(List<InternetData> list) {
        return getSortAppDataList(list, 1);
    }

    public static ArrayList<InternetData> getTop5List(List<InternetData> list) {
        return new ArrayList<>(list.subList(0, Math.min(5, list.size())));
    }

    /** Yesterday against the 7 days' average: "+50%" is half as much again, "-25%" a quarter less. */
    public static String getPercentBy7DaysData(long yesterday, long average) {
        long percent;
        if (average == 0) {
            percent = yesterday == 0 ? 0 : 100;
        } else {
            percent = (yesterday - average) * 100 / average;
        }
        return (percent > 0 ? "+" : "") + percent + "%";
    }

    /** Each app's Wi-Fi and mobile bytes over the range, summed per uid and named by its package. */
    private static ArrayList<InternetData> getAppDataList(Context context, long startTime, long endTime) {
        NetworkStatsManager manager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        SparseArray<long[]> perUid = new SparseArray<>();
        try {
            sumPerUid(manager.querySummary(ConnectivityManager.TYPE_MOBILE, NetworkStatsHelper.getSubscriberId(context), startTime, endTime), perUid, 0);
            sumPerUid(manager.querySummary(ConnectivityManager.TYPE_WIFI, "", startTime, endTime), perUid, 1);
        } catch (RemoteException e) {
            return new ArrayList<>();
        }
        ArrayList<InternetData> list = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < perUid.size(); i++) {
            String[] packages = pm.getPackagesForUid(perUid.keyAt(i));
            if (packages == null || packages.length == 0) {
                continue;
            }
            String name = packages[0];
            try {
                ApplicationInfo info = pm.getApplicationInfo(packages[0], 0);
                name = info.loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // Named by its package.
            }
            long[] bytes = perUid.valueAt(i);
            list.add(new InternetData(name, packages[0], bytes[1], bytes[0]));
        }
        return list;
    }

    /** Adds each bucket's bytes to its uid's slot: 0 is mobile, 1 is Wi-Fi. */
    private static void sumPerUid(NetworkStats stats, SparseArray<long[]> perUid, int slot) {
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        while (stats.hasNextBucket()) {
            stats.getNextBucket(bucket);
            long[] bytes = perUid.get(bucket.getUid());
            if (bytes == null) {
                bytes = new long[2];
                perUid.put(bucket.getUid(), bytes);
            }
            bytes[slot] += bucket.getRxBytes() + bucket.getTxBytes();
        }
        stats.close();
    }

    private static long sum(NetworkStats stats) {
        long total = 0;
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        while (stats.hasNextBucket()) {
            stats.getNextBucket(bucket);
            total += bucket.getRxBytes() + bucket.getTxBytes();
        }
        stats.close();
        return total;
    }
}

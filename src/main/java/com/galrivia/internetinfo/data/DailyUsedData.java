package com.galrivia.internetinfo.data;

/**
 * One day's usage: its start and end in epoch milliseconds, with the mobile and Wi-Fi bytes in it.
 */
public class DailyUsedData {
    private long mStartTime;
    private long mEndTime;
    private long mMobileData;
    private long mWifiData;

    public DailyUsedData(long startTime, long endTime, long mobileData, long wifiData) {
        mStartTime = startTime;
        mEndTime = endTime;
        mMobileData = mobileData;
        mWifiData = wifiData;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public long getMobileData() {
        return mMobileData;
    }

    public long getWifiData() {
        return mWifiData;
    }
}

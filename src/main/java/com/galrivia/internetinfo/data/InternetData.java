package com.galrivia.internetinfo.data;

/**
 * One app's usage over a time range: Wi-Fi and mobile bytes, received plus sent.
 */
public class InternetData {
    private String mName;
    public String mPackageName;
    private long mWifiData;
    private long mMobileData;

    public InternetData(String name, String packageName, long wifiData, long mobileData) {
        mName = name;
        mPackageName = packageName;
        mWifiData = wifiData;
        mMobileData = mobileData;
    }

    public String getName() {
        return mName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public long getWifiData() {
        return mWifiData;
    }

    public long getMobileData() {
        return mMobileData;
    }
}

package com.galrivia.internetinfo;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class MyApplication extends Application {

    /**
     * Requests the start-up full-screen ad and shows it on the activity if one loads. Called once
     * the ads SDK is initialised.
     */
    public void loadAd(final Activity activity) {
        AppOpenAd.load(activity, getString(R.string.admob_id), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        ad.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.e("gucdxj", "no start-up ad: " + error);
                    }
                });
    }
}

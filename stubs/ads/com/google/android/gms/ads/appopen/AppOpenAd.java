// Stand-in for the Google Mobile Ads SDK's start-up full-screen ad. There is no ad network here: a
// load keeps the context and ad unit it was asked for and answers that no ad is available.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    private static Context sLastContext;
    private static String sLastAdUnitId;

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        sLastContext = context;
        sLastAdUnitId = adUnitId;
        callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No ad to show."));
    }

    /** The context of the last load, or null when none was asked for. */
    public static Context getLastContext() {
        return sLastContext;
    }

    public static String getLastAdUnitId() {
        return sLastAdUnitId;
    }

    public void show(Activity activity) {
    }
}

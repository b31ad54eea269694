// Stand-in for the Google Mobile Ads SDK's banner: an empty view group that keeps the request it was
// asked to load and shows no ad, as no ad network is here, so it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdRequest mRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        mRequest = request;
    }

    /** The last request passed to loadAd, or null when none was. */
    public AdRequest getRequest() {
        return mRequest;
    }
}

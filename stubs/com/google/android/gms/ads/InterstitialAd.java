// Stand-in for the ad service's full-screen ad: loading and showing it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Shows nothing, unlike the real full-screen ad.
     */
    public void show() {
    }
}

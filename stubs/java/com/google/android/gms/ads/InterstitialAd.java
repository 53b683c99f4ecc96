// Stand-in for the Google Mobile Ads SDK's full-screen ad: there is no ad network here, so no ad
// is ever loaded, isLoaded() is false and each action that waits for an ad runs at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

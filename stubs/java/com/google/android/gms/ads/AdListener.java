// Stand-in for the Google Mobile Ads SDK's ad listener: the app overrides onAdClosed, which
// nothing calls here, since no ad is ever shown.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}

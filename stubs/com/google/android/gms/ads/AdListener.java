// Stand-in for the ad service's listener: the ad service is not served here. No ad ever loads,
// so the stand-ins never call these methods.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

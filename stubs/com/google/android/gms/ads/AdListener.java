package com.google.android.gms.ads;

/** Stand-in for the ad listener: told when an ad is loaded or closed. The stand-in tells neither. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

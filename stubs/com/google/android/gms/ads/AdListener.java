package com.google.android.gms.ads;

/** Stand-in for the ad listener: a() an ad loaded, c() an ad closed. The stand-in calls neither. */
public abstract class AdListener {

    public void a() {
    }

    public void c() {
    }
}

package com.google.android.gms.ads;

/** Stand-in for an ad request; Builder.a() builds it. */
public class AdRequest {

    public static class Builder {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}

package com.google.android.gms.location.places;

/** Stand-in for the place search service. */
public class Places {

    public static final GeoDataApi GeoDataApi = new GeoDataApi();
}

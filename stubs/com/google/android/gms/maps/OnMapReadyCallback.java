package com.google.android.gms.maps;

/** Stand-in for the maps service (a renderer): told when a GoogleMap is ready. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

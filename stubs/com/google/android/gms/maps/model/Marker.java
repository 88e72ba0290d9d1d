package com.google.android.gms.maps.model;

/** Stand-in for a marker on the map: a(title), b(snippet). */
public class Marker {

    public final LatLng position;
    public String title;
    public String snippet;
    public BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    public void a(String title) {
        this.title = title;
    }

    public void b(String snippet) {
        this.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}

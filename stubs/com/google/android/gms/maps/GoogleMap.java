package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maps service's map (a renderer): draws nothing, keeps what is put on it.
 * Members under the names the app calls: a() clears, a(CameraUpdate) moves the camera,
 * b(boolean) sets the my-location layer, a(boolean) the traffic layer, b() gives the UI settings.
 */
public class GoogleMap {

    public final List<Marker> markers = new ArrayList<>();
    public final List<PolylineOptions> polylines = new ArrayList<>();
    public CameraUpdate camera;
    public boolean myLocationEnabled;
    public boolean trafficEnabled;
    private final UiSettings uiSettings = new UiSettings();

    public void a() {
        markers.clear();
        polylines.clear();
    }

    public void a(CameraUpdate update) {
        camera = update;
    }

    public void b(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void a(boolean enabled) {
        trafficEnabled = enabled;
    }

    public UiSettings b() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }
}

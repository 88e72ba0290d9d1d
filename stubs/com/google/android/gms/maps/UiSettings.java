package com.google.android.gms.maps;

/** Stand-in for the map's controls: the my-location button and the zoom controls. */
public class UiSettings {

    public boolean myLocationButtonEnabled;
    public boolean zoomControlsEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}

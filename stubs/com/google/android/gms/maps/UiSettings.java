package com.google.android.gms.maps;

/** Stand-in for the map's controls: b(boolean) the my-location button, a(boolean) the zoom controls. */
public class UiSettings {

    public boolean myLocationButtonEnabled;
    public boolean zoomControlsEnabled;

    public void b(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void a(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}

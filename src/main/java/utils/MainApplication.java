/*
 * Runs once per process before any activity. It gives PreferenceStore its SharedPreferences, fixes
 * the typeface the custom views read, and registers one listener with each location provider
 * enabled at that moment.
 */
package utils;

import android.app.Application;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

/**
 * Sets up the preference store and the app's typeface, and hands every device fix to the default
 * EventBus, where MainActivity.onEvent receives it.
 */
public class MainApplication extends Application {

    private static Typeface typeface;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because every PreferenceStore method uses the static field that init
        // sets.
        PreferenceStore.init(this);
        // Set before any layout inflates, since CustomTextView and CustomAutoCompleteView read it
        // in their constructors.
        typeface = Typeface.SANS_SERIF;
        startLocationUpdates();
    }

    public static Typeface getTypeface() {
        return typeface;
    }

    private void startLocationUpdates() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                EventBus.getDefault().post(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Only providers enabled right now are asked. Passing 0 for both minTime and minDistance
        // asks for every fix the provider produces.
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, 0, 0, listener);
        }
    }
}

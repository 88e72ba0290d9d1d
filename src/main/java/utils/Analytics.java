package utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Hands an app event with the coordinates it concerns to the analytics service.
 */
public class Analytics {

    public static void logEvent(Context context, String latitude, String longitude, String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }
}

package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the analytics service: logs each event and setting, under the tag "Analytics",
 * with its name and values. getInstance(context) gives the one instance.
 */
public class FirebaseAnalytics {

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder values = new StringBuilder();
        for (String key : params.keySet()) {
            values.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i("Analytics", "event " + name + values);
    }

    public void setUserProperty(String name, String value) {
        Log.i("Analytics", "user property " + name + "=" + value);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        Log.i("Analytics", "collection enabled=" + enabled);
    }

    public void setMinimumSessionDuration(long millis) {
        Log.i("Analytics", "minimum session duration=" + millis);
    }

    public void setSessionTimeoutDuration(long millis) {
        Log.i("Analytics", "session timeout=" + millis);
    }
}

package com.google.firebase.a;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the analytics service: logs each event and setting, under the tag "Analytics",
 * with its name and values. a(context) gives the one instance.
 */
public class a_2 {

    private static final a_2 instance = new a_2();

    public static a_2 a(Context context) {
        return instance;
    }

    public void a(String name, Bundle params) {
        StringBuilder values = new StringBuilder();
        for (String key : params.keySet()) {
            values.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i("Analytics", "event " + name + values);
    }

    public void a(String name, String value) {
        Log.i("Analytics", "user property " + name + "=" + value);
    }

    public void a(boolean enabled) {
        Log.i("Analytics", "collection enabled=" + enabled);
    }

    public void a(long millis) {
        Log.i("Analytics", "minimum session duration=" + millis);
    }

    public void b(long millis) {
        Log.i("Analytics", "session timeout=" + millis);
    }
}

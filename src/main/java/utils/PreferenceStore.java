/*
 * Static wrapper over one private SharedPreferences file. init must run first, because every other
 * method dereferences the field it sets.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store of the app on SharedPreferences; MainApplication sets it up.
 */
public class PreferenceStore {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("atmfinder", Context.MODE_PRIVATE);
    }

    /**
     * apply() writes to disk asynchronously, but a later getString in the same process already
     * sees the new value.
     */
    public static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}

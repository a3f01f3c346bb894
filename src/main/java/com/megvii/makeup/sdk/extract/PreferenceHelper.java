/*
 * Stores and reads single values in the private shared preferences file meglive_data through the
 * application context. The typed SharedPreferences call is chosen from the runtime class of the
 * value or default. Both methods use the same file name, so a key written by putPreference is read
 * back by getPreference when the default has the same type.
 */
package com.megvii.makeup.sdk.extract;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    public static void putPreference(Context context, String key, Object value) {
        // A null context is ignored silently, just as getPreference then returns the default.
        if (context == null) return;
        final SharedPreferences.Editor editor = context.getApplicationContext()
                .getSharedPreferences("meglive_data", Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else {
            // Any other type is cast to String, so a Double or other non-String object throws
            // ClassCastException, while null passes the cast.
            editor.putString(key, (String) value);
        }
        // commit writes synchronously, and its success flag is discarded.
        editor.commit();
    }

    public static Object getPreference(Context context, String key, Object defaultValue) {
        if (context == null) return defaultValue;
        final SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("meglive_data", Context.MODE_PRIVATE);
        // The default's class picks the getter, so it must match the stored type;
        // SharedPreferences throws ClassCastException when a key holds another type.
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        }
        // A null default, or one of any other type, is returned without reading the file.
        return defaultValue;
    }
}

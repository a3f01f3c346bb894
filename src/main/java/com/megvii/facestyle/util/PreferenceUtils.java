/*
 * Turns objects into strings for one private preferences file. saveObject serialises with
 * ObjectOutputStream, Base64-encodes the bytes and applies the edit; readObject reverses both
 * steps. Save and read must use the same key, and the stored class must still deserialise when it
 * is read back.
 */
package com.megvii.facestyle.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects (the saved lists) in SharedPreferences, Java-serialised and
 * Base64-encoded under their key.
 */
public class PreferenceUtils {

    /**
     * Every key shares this one file, so keys must be unique across all callers.
     */
    private static final String PREFS_NAME = "facestyle";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveObject(Context context, Object value, String key) {
        // If serialisation fails, for example on a field that isn't Serializable, nothing is
        // written and the old value under key stays.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // apply() returns before the write reaches disk, but a readObject right after still sees
        // the new string through the in-memory preferences.
        prefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    }

    /**
     * Null when nothing is stored under key or the stored value can't be read back.
     */
    public static Object readObject(Context context, String key) {
        String stored = prefs(context).getString(key, null);
        if (stored == null) {
            return null;
        }
        // A damaged string makes Base64.decode throw IllegalArgumentException, which is caught
        // below along with the stream errors.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}

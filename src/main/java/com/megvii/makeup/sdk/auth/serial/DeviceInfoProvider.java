/*
 * Resolves a device serial from a preferences cache read through PrefsStore and an encrypted file
 * read through SerialFileStore, keeping the two in step. A second serial is saved under a separate
 * preferences key and file slot. getSerial prefers the cached value, falls back to the file, and
 * generates a new id only when both are empty.
 */
package com.megvii.makeup.sdk.auth.serial;

import android.content.Context;
import android.text.TextUtils;

import com.megvii.makeup.sdk.extract.PrefsStore;

public class DeviceInfoProvider {

    private Context context;

    private final String deviceSlot;
    private final String pairSlot;

    public DeviceInfoProvider(Context context) {
        deviceSlot = "d090990";
        pairSlot = "p190909";
        this.context = context;
    }

    public String getSerial() {

        // A null context gives null, while every other path returns a string.
        if (context == null) return null;
        SerialFileStore fileStore = new SerialFileStore(context, deviceSlot);
        String serial_cache = PrefsStore.getCachedKeyB(context);
        String serial_file = fileStore.readSerial();
        String serial = "";
        if (!TextUtils.isEmpty(serial_cache)) {
            // When the cache and file disagree, the cache wins and the file is overwritten with
            // it.
            if (!serial_cache.equals(serial_file)) {
                fileStore.writeSerial(serial_cache);
            }
            serial = serial_cache;
        } else {
            if (!TextUtils.isEmpty(serial_file)) {
                PrefsStore.setCachedKeyB(context, serial_file);
                serial = serial_file;
            } else {
                // The new id is written only to the file; the next call finds it there and copies
                // it into the cache.
                String sid = PrefsStore.generateSessionId(context);
                fileStore.writeSerial(sid);
                serial = sid;
            }
        }
        return serial;
    }

    public String getPrefsSerial() {
        if (context == null) return null;

        return PrefsStore.getCachedKeyA(context);
    }

    public String getPairSerial() {
        SerialFileStore serialFileStore = new SerialFileStore(context, pairSlot);
        return serialFileStore.readSerial();
    }


    private void savePrefsSerial(String serial) {
        if (context == null) return;

        PrefsStore.setCachedKeyA(context, serial);
    }

    private void savePairSerial(String serial) {
        SerialFileStore serialFileStore = new SerialFileStore(context, pairSlot);
        serialFileStore.writeSerial(serial);
    }

    /**
     * The same value goes to preferences key A and to the pair file slot.
     */
    public void saveSerial(String serial) {
        savePrefsSerial(serial);
        savePairSerial(serial);
    }
}

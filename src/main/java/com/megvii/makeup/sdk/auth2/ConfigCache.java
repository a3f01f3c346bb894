/*
 * Holds a lazily created singleton that caches a token and a sign from PrefsStore, along with a
 * cache duration and a retry limit. It opens the "matrix.db" SongDatabase when the instance is
 * built.
 */
package com.megvii.makeup.sdk.auth2;

import android.content.Context;

import com.megvii.makeup.sdk.auth.MakeupManagerImpl;
import com.megvii.makeup.sdk.auth.database.SongDatabase;
import com.megvii.makeup.sdk.extract.PrefsStore;

public final class ConfigCache {
    public final static ConfigCache getInstance() {
        return Holder.INSTANCE;
    }

    private int retryLimit = 5;
    private long cacheDuration = 24 * 60 * 60L;
    private String serialNumber = "";
    private String deviceKey = "";
    private boolean initialized = false;
    /**
     * Field initializers run before the constructor body, so context is already set when the
     * constructor passes it to SongDatabase.
     */
    private Context context = MakeupManagerImpl.getInstance().getContext();

    private volatile int readCount = 0;
    private volatile int writeCount = 0;

    public void reload() {
        serialNumber = PrefsStore.getToken(context);
        deviceKey = PrefsStore.getSign(context);
    }

    public void configure(long cacheDuration, int retryLimit) {
        // The token and sign are re-read on every configure call, before the new limits are
        // stored.
        reload();
        this.cacheDuration = cacheDuration;
        this.retryLimit = retryLimit;
    }


    private static class Holder {
        /**
         * Created on the first getInstance call, and JVM class initialization runs it only once.
         */
        private static final ConfigCache INSTANCE = new ConfigCache();
    }

    private ConfigCache() {
        if (this.songDatabase == null) {
            songDatabase = new SongDatabase(context, "matrix.db", 1);
        }
    }

    private SongDatabase songDatabase;
}

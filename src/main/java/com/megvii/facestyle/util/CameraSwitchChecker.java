/*
 * Rate-limits two kinds of event with a 500 ms window each, kept in static timestamps shared by
 * the whole process.
 */
package com.megvii.facestyle.util;

import android.os.SystemClock;

/**
 * Drops an event that follows the last accepted one too closely: true means ignore it. Taps and
 * surface changes keep separate clocks, so the surface change a camera switch causes still runs.
 */
public class CameraSwitchChecker {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClick;
    private static long lastSurfaceChange;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // 0 means nothing accepted yet. A dropped event does not move the clock: after one
        // accepted at 1000 ms, a tap at 1300 is dropped and one at 1600 is accepted.
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL_MS) {
            return true;
        }
        lastClick = now;
        return false;
    }

    public static synchronized boolean isRepeated() {
        long now = SystemClock.elapsedRealtime();
        if (lastSurfaceChange != 0 && now - lastSurfaceChange < MIN_INTERVAL_MS) {
            return true;
        }
        lastSurfaceChange = now;
        return false;
    }
}

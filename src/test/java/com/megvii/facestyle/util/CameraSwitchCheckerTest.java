package com.megvii.facestyle.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraSwitchCheckerTest {

    @Test
    public void secondTapWithinIntervalIsIgnoredButSurfaceChangeRuns() {
        SystemClock.sleep(1000);
        assertFalse(CameraSwitchChecker.isSwitching());
        assertTrue(CameraSwitchChecker.isBusy());
        assertFalse(CameraSwitchChecker.isRepeated());
        assertTrue(CameraSwitchChecker.isRepeated());
        SystemClock.sleep(600);
        assertFalse(CameraSwitchChecker.isFastClick());
    }
}

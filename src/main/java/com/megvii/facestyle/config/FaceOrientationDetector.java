/*
 * Classifies device tilt from accelerometer readings into faceOrientation codes 0 to 3, which
 * other code reads from the public field. Listening starts in the constructor and continues until
 * stop() unregisters it; AnalysisActivity calls stop in onDestroy.
 */
package com.megvii.facestyle.config;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class FaceOrientationDetector implements SensorEventListener {

    // orientation code 0..3 derived from the accelerometer axes
    public int faceOrientation = 0;

    private Sensor accelerometer;
    private SensorManager sensorManager;

    /**
     * Registration happens here, so sensor events start arriving as soon as the object is built.
     */
    public FaceOrientationDetector(Activity activity) {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) {
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // With z at or above 6.937, a lateral reading of 4.905 is enough. For example, z=8 and
            // x=5 give 1, and z=8 with y=-5 gives 3.
            if (z >= 6.93672028188116) {
                if (x >= 4.905) {
                    faceOrientation = 1;
                } else if (x <= -4.905) {
                    faceOrientation = 2;
                } else if (y <= -4.905) {
                    faceOrientation = 3;
                } else {
                    faceOrientation = 0;
                }
            } else {
                // Otherwise the lateral reading must reach 6.937. For example, z=2 and x=5 stay 0,
                // while z=2 and y=-8 give 3.
                if (x >= 6.93672028188116) {
                    faceOrientation = 1;
                } else if (x <= -6.93672028188116) {
                    faceOrientation = 2;
                } else if (y <= -6.93672028188116) {
                    faceOrientation = 3;
                } else {
                    faceOrientation = 0;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }
}

/*
 * Holds at most one open android.hardware.Camera in device. closeCamera must run before another
 * camera opens, and switchCamera does close, flip, open and start in that order, then queues a
 * rebuild of the GL surface. Frames pass through a wrapping callback that stores each one in
 * lastFrame under cameraLock, and closeCamera clears it. The preview size and the
 * display-corrected angle are worked out again on every open.
 */
package com.megvii.facestyle.cameragl;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Drives the android.hardware.Camera of a screen: opens the front or back camera for a 1280x720
 * NV21 preview, starts, stops and switches it, and keeps the latest preview frame in lastFrame for
 * the GL thread (read under cameraLock). device is null while no camera is open.
 */
public class CameraController {
    private static final String TAG = "CameraController";

    public Camera device;
    public int cameraAngle;
    /**
     * These are the requested size; openCamera overwrites both with the size the camera reports
     * back.
     */
    public int cameraWidth = 1280;
    public int cameraHeight = 720;
    public byte[] lastFrame;
    public final Lock cameraLock = new ReentrantLock();
    // set by CameraSurfaceView.init: where a camera switch rebuilds the GL side
    GLSurfaceView surfaceView;
    private final Activity activity;
    /**
     * Starts true, so the first openCamera picks a front-facing camera.
     */
    private boolean frontCamera = true;

    public CameraController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the current camera unless one is open. A camera that can't be opened leaves device
     * null, and the GL side then draws no camera frames.
     */
    public void openCamera() {
        // The Camera API refuses a second open while the first camera is held, so a second call
        // does nothing.
        if (device != null) {
            return;
        }
        int facing = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = -1;
        // Takes the first camera with the wanted facing; id stays -1 when there is none.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        if (id < 0) {
            Log.e(TAG, "openCamera: no camera facing " + facing);
            return;
        }
        try {
            device = Camera.open(id);
        } catch (RuntimeException e) {
            Log.e(TAG, "openCamera: " + e);
            return;
        }
        // getRotation returns 0 to 3 quarter turns, so this gives the display rotation in degrees.
        int degrees = 90 * activity.getWindowManager().getDefaultDisplay().getRotation();
        // Front cameras add the display rotation and back cameras subtract it. For example, a
        // front camera at 270 on a display turned 90 gives (270+90)%360 = 0, and a back camera at
        // 90 on an upright display gives (90-0+360)%360 = 90.
        cameraAngle = frontCamera ? (info.orientation + degrees) % 360 : (info.orientation - degrees + 360) % 360;
        Camera.Parameters parameters = device.getParameters();
        parameters.setPreviewSize(1280, 720);
        parameters.setPreviewFormat(ImageFormat.NV21);
        device.setParameters(parameters);
        // The size is read back from the camera rather than assumed, so cameraWidth and
        // cameraHeight match what the preview delivers.
        Camera.Size size = device.getParameters().getPreviewSize();
        cameraWidth = size.width;
        cameraHeight = size.height;
    }

    public void closeCamera() {
        if (device == null) {
            return;
        }
        // The callback is cleared first, so no frame is delivered into a camera that is being
        // released.
        device.setPreviewCallback(null);
        device.stopPreview();
        device.release();
        device = null;
        // Cleared under the same lock the GL thread reads with, so the GL thread never picks up a
        // frame from the closed camera.
        cameraLock.lock();
        lastFrame = null;
        cameraLock.unlock();
    }

    public void startPreview() {
        if (device != null) {
            device.startPreview();
        }
    }

    public void stopPreview() {
        if (device != null) {
            device.stopPreview();
        }
    }

    /**
     * Opens the other camera. The GL side is marked dirty and its surface set up again on the GL
     * thread, so the texture coordinates and the SDK resources follow the new camera.
     */
    public void switchCamera(final CameraGLRenderer glRenderer) {
        glRenderer.surfaceDirty = true;
        closeCamera();
        frontCamera = !frontCamera;
        openCamera();
        startPreview();
        if (surfaceView != null) {
            // The sizes are read on the calling thread and captured for the GL-thread task;
            // onSurfaceChanged receives a null GL10, so it must not use that argument.
            final int width = surfaceView.getWidth();
            final int height = surfaceView.getHeight();
            surfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    glRenderer.onSurfaceChanged(null, width, height);
                }
            });
        }
    }

    /**
     * Front camera: the picture is mirrored as the screen shows it.
     */
    public boolean getCurrentCamera() {
        return frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * Each frame is kept in lastFrame before the callback gets it.
     */
    public void setPreviewCallback(final Camera.PreviewCallback callback) {
        // Does nothing before openCamera. closeCamera clears the callback, so it must be set again
        // after every open, including the one in switchCamera.
        if (device == null) {
            return;
        }
        device.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // The frame is stored before the outer callback runs, so the GL thread can use it
                // even while that callback is still busy.
                cameraLock.lock();
                lastFrame = data;
                cameraLock.unlock();
                callback.onPreviewFrame(data, camera);
            }
        });
    }

    public void setPreviewTexture(SurfaceTexture texture) {
        if (device == null) {
            return;
        }
        try {
            device.setPreviewTexture(texture);
        } catch (IOException e) {
            Log.e(TAG, "setPreviewTexture: " + e);
        }
    }

    /**
     * Sets the exposure compensation, held to the range the camera takes.
     */
    public void setExposure(int value) {
        if (device == null) {
            return;
        }
        Camera.Parameters parameters = device.getParameters();
        // For example, with a range of -3 to 3, a value of 5 becomes 3 and -7 becomes -3.
        int clamped = Math.max(parameters.getMinExposureCompensation(), Math.min(parameters.getMaxExposureCompensation(), value));
        parameters.setExposureCompensation(clamped);
        device.setParameters(parameters);
    }
}

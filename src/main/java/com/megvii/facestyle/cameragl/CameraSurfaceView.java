/*
 * Wires a GLSurfaceView to a CameraController and a CameraGLRenderer: init links the controller
 * back to this view, sets up a GLES 2 context, installs the renderer and draws only on request.
 * The renderer's callback and the dispatcher both reach the GL thread through queueEvent. init
 * must run before any other method, since camera and cameraRender stay null until then.
 */
package com.megvii.facestyle.cameragl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.megvii.facestyle.analysis.FaceQualityListener;
import com.megvii.facestyle.config.FaceOrientationDetector;

/**
 * The camera preview view: init builds a CameraGLRenderer for the camera and renders whenever a
 * preview frame asks for it.
 */
public class CameraSurfaceView extends GLSurfaceView {
    /**
     * Runs the task on the GL thread.
     */
    public RunnableDispatcher dispatcher;
    private CameraGLRenderer cameraRender;
    private CameraController camera;
    private Object videoEncoder;

    public interface RunnableDispatcher {
        void dispatch(Runnable runnable);
    }

    public interface RenderCallback {
        void queue(Runnable runnable);

        void requestRender();
    }

    public CameraSurfaceView(Context context) {
        super(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(CameraController camera, FaceOrientationDetector orientationDetector) {
        this.camera = camera;
        camera.surfaceView = this;
        // GLSurfaceView needs the client version set before setRenderer and the render mode set
        // after it, so these calls must keep this order.
        setEGLContextClientVersion(2);
        cameraRender = new CameraGLRenderer(getContext(), camera, orientationDetector);
        cameraRender.setCallback(new RenderCallback() {
            @Override
            public void queue(Runnable runnable) {
                queueEvent(runnable);
            }

            @Override
            public void requestRender() {
                CameraSurfaceView.this.requestRender();
            }
        });
        setRenderer(cameraRender);
        // Frames are drawn only when requestRender is called, for example through the callback
        // handed to the renderer.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        dispatcher = new RunnableDispatcher() {
            @Override
            public void dispatch(Runnable runnable) {
                queueEvent(runnable);
            }
        };
    }

    /**
     * The GL objects and the SDK resources are freed before the GL context goes.
     */
    @Override
    public void onPause() {
        // cameraRender is null if init never ran; super.onPause still runs in that case.
        if (cameraRender != null) {
            cameraRender.releaseGl(this);
            cameraRender.destroy();
        }
        super.onPause();
    }

    public CameraGLRenderer getCameraRender() {
        return cameraRender;
    }

    public void setCameraExposure(int value) {
        camera.setExposure(value);
    }

    public void setFaceQualityCallBack(FaceQualityListener listener) {
        cameraRender.setQualityListener(listener);
    }

    /**
     * Passes the renderer's letterboxX, and below its letterboxY, through as they stand.
     */
    public float getOffsetX() {
        return cameraRender.letterboxX;
    }

    public float getOffsetY() {
        return cameraRender.letterboxY;
    }

    /**
     * Keeps the encoder meant to record the rendered frames (no recorder reads it yet).
     */
    public void setVideoEncoder(Object encoder) {
        videoEncoder = encoder;
    }
}

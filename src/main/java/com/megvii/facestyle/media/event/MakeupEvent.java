/*
 * Base of the camera's start/stop events such as LightEvent; both Listener callbacks receive the
 * event itself.
 */
package com.megvii.facestyle.media.event;

/**
 * An event of the makeup camera that starts and stops; its listener hears both.
 */
public class MakeupEvent {

    public interface Listener {
        void onStarted(MakeupEvent event);

        void onStopped(MakeupEvent event);
    }
}

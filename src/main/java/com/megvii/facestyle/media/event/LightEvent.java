package com.megvii.facestyle.media.event;

/**
 * The light event of the makeup camera.
 */
public class LightEvent extends MakeupEvent {
}

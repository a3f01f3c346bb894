/*
 * Callback contract called once preloading is done, with two counts and a per-template map of
 * which templates are present on disk.
 */
package com.megvii.makeup.sdk.listener;

import java.util.Map;

/**
 * The outcome of preloading materials: how many contact-lens items were seen, how many templates
 * are on disk, and per template id whether it is.
 */
public interface UserConfigListener {

    void onFinish(int configCount, int loadedCount, Map<String, Boolean> loaded);
}

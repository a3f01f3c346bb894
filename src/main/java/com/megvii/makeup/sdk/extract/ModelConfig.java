package com.megvii.makeup.sdk.extract;

import android.content.Context;

/**
 * Finds the model files among the app's raw resources by name. Without a context there are none.
 */
public class ModelConfig {
    private final Context context;

    private ModelConfig(Context context) {
        this.context = context;
    }

    public static ModelConfig load(Context context) {
        return new ModelConfig(context);
    }

    /**
     * The raw resource id of the named model, or 0 when there is none.
     */
    public int getResourceId(String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
}

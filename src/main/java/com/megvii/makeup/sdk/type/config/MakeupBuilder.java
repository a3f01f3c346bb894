package com.megvii.makeup.sdk.type.config;

import java.util.LinkedHashMap;

import com.megvii.makeup.sdk.type.MakeupItemType;

/**
 * Fluent builder for one ConfigCategory. Each with* call sets one field and returns this, so calls
 * chain in any order.
 */
public class MakeupBuilder {

    private static final LinkedHashMap<Object, Object> cache = new LinkedHashMap<>();
    /**
     * Each builder owns a fresh ConfigCategory. getConfig hands out this same instance, so with*
     * calls made after it still change the returned object.
     */
    private ConfigCategory config = new ConfigCategory();

    {
        this.cache.clear();
    }

    public MakeupBuilder() {
    }

    public MakeupBuilder withTitle(String title) {
        config.setTitle(title);
        return this;
    }

    /**
     * Group id 0 matters to ConfigRegistry.merge: an existing entry at 0 forces an incoming entry
     * under the same key to 0.
     */
    public MakeupBuilder withGroupId(int groupId) {
        config.setGroupId(groupId);
        return this;
    }

    public MakeupBuilder withType(MakeupItemType type) {
        config.setType(type);
        return this;
    }

    public MakeupBuilder withColorIndex(int colorIndex) {
        config.setColorIndex(colorIndex);
        return this;
    }

    public MakeupBuilder withAlpha(float alpha) {
        config.setAlpha(alpha);
        return this;
    }

    public MakeupBuilder withBrightness(float brightness) {
        config.setBrightness(brightness);
        return this;
    }

    public MakeupBuilder withBlendMode(int blendMode) {
        config.setBlendMode(blendMode);
        return this;
    }

    public MakeupBuilder withTint(float tint) {
        config.setSmoothness(tint);
        return this;
    }

    public MakeupBuilder withWarmth(float warmth) {
        config.setWarmth(warmth);
        return this;
    }

    public MakeupBuilder withSmoothness(float smoothness) {
        config.setTint(smoothness);
        return this;
    }

    public MakeupBuilder withContrast(float contrast) {
        config.setContrast(contrast);
        return this;
    }

    public MakeupBuilder withSaturation(float saturation) {
        config.setSaturation(saturation);
        return this;
    }


    public MakeupBuilder withLutFile(String lutFile) {
        config.setLutFile(lutFile);
        return this;
    }

    /**
     * The array is stored by reference, not copied.
     */
    public MakeupBuilder withMask(int[][] mask) {
        config.setMask(mask);
        return this;
    }

    public MakeupBuilder withScale(float scale) {
        config.setScale(scale);
        return this;
    }

    public MakeupBuilder withOrder(int order) {
        config.setOrder(order);
        return this;
    }

    public MakeupBuilder withOpacity(float opacity) {
        config.setOpacity(opacity);
        return this;
    }

    public MakeupBuilder withTexturePath(String texturePath) {
        config.setTexturePath(texturePath);
        return this;
    }

    public MakeupBuilder withRadius(float radius) {
        config.setRadius(radius);
        return this;
    }

    public MakeupBuilder withLevel(int level) {
        config.setLevel(level);
        return this;
    }

    public MakeupBuilder withGain(float gain) {
        config.setGain(gain);
        return this;
    }

    public MakeupBuilder withExposure(float exposure) {
        config.setExposure(exposure);
        return this;
    }

    public MakeupBuilder withFade(float fade) {
        config.setFade(fade);
        return this;
    }

    public MakeupBuilder withMode(int mode) {
        config.setMode(mode);
        return this;
    }

    /**
     * The path values set from here on can be written but not read back through ConfigCategory;
     * they stay inside it.
     */
    public MakeupBuilder withSourcePath(String sourcePath) {
        config.setSourcePath(sourcePath);
        return this;
    }

    public MakeupBuilder withImagePath(String imagePath) {
        config.setImagePath(imagePath);
        return this;
    }

    public MakeupBuilder withLutPath(String lutPath) {
        config.setLutPath(lutPath);
        return this;

    }

    public MakeupBuilder withOverlayPath(String overlayPath) {
        config.setOverlayPath(overlayPath);
        return this;
    }

    public MakeupBuilder withMaskPath(String maskPath) {
        config.setMaskPath(maskPath);
        return this;
    }

    public MakeupBuilder withShadowPath(String shadowPath) {
        config.setShadowPath(shadowPath);
        return this;
    }

    /**
     * Returns the live instance rather than a snapshot.
     */
    public final ConfigCategory getConfig() {
        return config;
    }
}

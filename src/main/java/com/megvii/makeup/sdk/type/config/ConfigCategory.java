package com.megvii.makeup.sdk.type.config;

import com.megvii.makeup.sdk.type.MakeupItemType;

/**
 * Settings for one makeup category, filled through MakeupBuilder and stored as a value in
 * ConfigRegistry.entries. Every field starts at its Java default (0, 0.0f or null) until set.
 */
public class ConfigCategory {

    private String title;
    /**
     * ConfigRegistry.merge treats 0 specially: when the registry already holds this key with group
     * id 0, an incoming entry under that key is forced to 0 as well.
     */
    private int groupId;
    private MakeupItemType type;
    /**
     * Stored as given; nothing here checks it against a range.
     */
    private int colorIndex;
    private float alpha;

    private float warmth;
    private float tint;
    private float brightness;
    private int blendMode;

    private float smoothness;
    private float contrast;
    private float saturation;

    private String lutFile;

    /**
     * Arrays are kept by reference. The setter and getter share the caller's array, so later
     * changes to it show through here.
     */
    private int[][] mask;

    private int[] points;


    private float scale;
    private int order;
    private float opacity;
    private String texturePath;
    private float radius;
    /**
     * These five fields have package access, so MakeupBuilder and ConfigRegistry can read or write
     * them directly as well as through the accessors.
     */
    int level;
    float gain;
    float exposure;
    float fade;
    int mode;
    /**
     * The source, LUT, overlay, mask and shadow paths have setters but no getters, so only code in
     * this class can read them back.
     */
    private String sourcePath;
    private String imagePath;
    private String lutPath;
    private String overlayPath;
    private String maskPath;
    private String shadowPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public MakeupItemType getType() {
        return type;
    }

    public void setType(MakeupItemType type) {
        this.type = type;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getWarmth() {
        return warmth;
    }

    public void setWarmth(float warmth) {
        this.warmth = warmth;
    }

    public float getTint() {
        return tint;
    }

    public void setTint(float tint) {
        this.tint = tint;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public int getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    public float getSmoothness() {
        return smoothness;
    }

    public void setSmoothness(float smoothness) {
        this.smoothness = smoothness;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public String getLutFile() {
        return lutFile;
    }

    public void setLutFile(String lutFile) {
        this.lutFile = lutFile;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public int[][] getMask() {
        return mask;
    }

    public void setMask(int[][] mask) {
        this.mask = mask;
    }

    public int[] getPoints() {
        return points;
    }

    public void setPoints(int[] points) {
        this.points = points;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public String getTexturePath() {
        return texturePath;
    }

    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getGain() {
        return gain;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    public float getExposure() {
        return exposure;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    public float getFade() {
        return fade;
    }

    public void setFade(float fade) {
        this.fade = fade;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLutPath(String lutPath) {
        this.lutPath = lutPath;
    }

    public void setOverlayPath(String overlayPath) {
        this.overlayPath = overlayPath;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public void setShadowPath(String shadowPath) {
        this.shadowPath = shadowPath;
    }
}

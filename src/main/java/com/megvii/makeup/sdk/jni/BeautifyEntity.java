/*
 * A bean the caller fills through setters before handing it to native code. Names such as
 * color_shining and shining_size keep their underscores because the native side looks fields up by
 * those exact names, so renaming any field, or changing its type, breaks that lookup even when no
 * Java code reads it.
 */
package com.megvii.makeup.sdk.jni;

/**
 * The parameters of one makeup item, handed to the native library, which reads its fields by name.
 * beautyType is a MakeupEnums.BeautifyType ordinal.
 */
public class BeautifyEntity {
    private int beautyType;
    private float transparency;
    /**
     * Float fields that are never set stay 0.0f and reach the native side as zero.
     */
    private float coefficient;
    private float shadingStrength;
    /**
     * getColor returns the stored array itself, not a copy, so changing its entries changes this
     * entity.
     */
    private int[][] color;
    /**
     * The caller's array is kept as given, so later changes to it show here.
     */
    private int[] color_shining;
    private float deformed;
    private float defuseStrength;
    private int model;
    private float shininess;
    private float smoothRadius;
    private float specularStrength;
    private float specularThreshold;
    private float shining_size;
    private int version;
    private float brightness;
    private float radius;
    /**
     * Apart from the arrays, this is the only object field, and it stays null until setTemplateId
     * is called.
     */
    private String templateId;
    private float foundationSmooth;
    private float foundationBrightness;
    private float foundationMoist;
    private int foundationType;
    private int foundationSmoothType;

    /**
     * Holds whatever int was set; nothing here checks that it is a valid BeautifyType ordinal.
     */
    public int getBeautyType() {
        return beautyType;
    }

    public void setBeautyType(int beautyType) {
        this.beautyType = beautyType;
    }

    public float getTransparency() {
        return transparency;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }

    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
    }

    public void setShadingStrength(float shadingStrength) {
        this.shadingStrength = shadingStrength;
    }

    public int[][] getColor() {
        return color;
    }

    public void setColor(int[][] color) {
        this.color = color;
    }

    public void setColor_shining(int[] color_shining) {
        this.color_shining = color_shining;
    }

    public float getDeformed() {
        return deformed;
    }

    public void setDeformed(float deformed) {
        this.deformed = deformed;
    }

    public void setDefuseStrength(float defuseStrength) {
        this.defuseStrength = defuseStrength;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setShininess(float shininess) {
        this.shininess = shininess;
    }

    public void setSmoothRadius(float smoothRadius) {
        this.smoothRadius = smoothRadius;
    }

    public void setSpecularStrength(float specularStrength) {
        this.specularStrength = specularStrength;
    }

    public void setSpecularThreshold(float specularThreshold) {
        this.specularThreshold = specularThreshold;
    }

    public void setShining_size(float shining_size) {
        this.shining_size = shining_size;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setFoundationSmooth(float foundationSmooth) {
        this.foundationSmooth = foundationSmooth;
    }

    public void setFoundationBrightness(float foundationBrightness) {
        this.foundationBrightness = foundationBrightness;
    }

    public void setFoundationMoist(float foundationMoist) {
        this.foundationMoist = foundationMoist;
    }

    public void setFoundationType(int foundationType) {
        this.foundationType = foundationType;
    }

    public void setFoundationSmoothType(int foundationSmoothType) {
        this.foundationSmoothType = foundationSmoothType;
    }
}

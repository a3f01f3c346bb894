/*
 * Mutable holder for one makeup product's rendering settings, filled through setters, mostly by
 * MakeupBuilder, and stored as a value in ConfigRegistry's entries. Each field keeps its Java
 * default until set: null for strings, arrays and the item type, and 0 for numbers.
 */
package com.megvii.makeup.sdk.type.config;

import com.megvii.makeup.sdk.type.MakeupItemType;

public class ConfigCategory {

    private String productId;
    /**
     * ConfigRegistry.merge treats 0 specially: when the registry already holds this key with status
     * 0, an incoming entry under that key is forced to 0 as well.
     */
    private int status;
    /**
     * Null until set, for example through MakeupBuilder.setType.
     */
    private MakeupItemType itemType;
    private int model;
    private float baseAlpha;

    private float specularStrength;
    private float specularThreshold;
    private float brightness;
    private int shininess;

    private float smoothRadius;
    private float diffuseStrength;
    private float deformed;

    private String name;

    /**
     * The array is stored and returned by reference, so changing it after setColors or getColors
     * changes this config too.
     */
    private int[][] colors;

    /**
     * Shared by reference in the same way as colors.
     */
    private int[] colorShining;


    private float shiningSize;
    private int version;
    private float shadingStrength;
    private String templateId;
    private float radius;
    /**
     * These five foundation fields have package access, so classes in this package can read or
     * write them without the accessors.
     */
    int foundationType;
    float foundationMoist;
    float foundationBrightness;
    float foundationSmooth;
    int foundationSmoothType;
    /**
     * The brand, texture, compare picture, category and product brand have setters but no
     * getters, so only code in this class can read them back.
     */
    private String brand;
    private String number;
    private String texture;
    private String comparePic;
    private String category;
    private String productBrand;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MakeupItemType getItemType() {
        return itemType;
    }

    /**
     * MakeupBuilder calls this from its setType method.
     */
    public void setItemType(MakeupItemType itemType) {
        this.itemType = itemType;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public float getBaseAlpha() {
        return baseAlpha;
    }

    /**
     * MakeupBuilder reaches this through setTransparency.
     */
    public void setBaseAlpha(float baseAlpha) {
        this.baseAlpha = baseAlpha;
    }

    public float getSpecularStrength() {
        return specularStrength;
    }

    public void setSpecularStrength(float specularStrength) {
        this.specularStrength = specularStrength;
    }

    public float getSpecularThreshold() {
        return specularThreshold;
    }

    public void setSpecularThreshold(float specularThreshold) {
        this.specularThreshold = specularThreshold;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public int getShininess() {
        return shininess;
    }

    public void setShininess(int shininess) {
        this.shininess = shininess;
    }

    public float getSmoothRadius() {
        return smoothRadius;
    }

    public void setSmoothRadius(float smoothRadius) {
        this.smoothRadius = smoothRadius;
    }

    public float getDiffuseStrength() {
        return diffuseStrength;
    }

    /**
     * MakeupBuilder reaches this through setDefuseStrength.
     */
    public void setDiffuseStrength(float diffuseStrength) {
        this.diffuseStrength = diffuseStrength;
    }

    public float getDeformed() {
        return deformed;
    }

    public void setDeformed(float deformed) {
        this.deformed = deformed;
    }

    public String getName() {
        return name;
    }

    /**
     * MakeupBuilder reaches this through setProductName.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored array itself, or null when none was set.
     */
    public int[][] getColors() {
        return colors;
    }

    /**
     * Null is accepted, and the row count and row lengths are not checked.
     */
    public void setColors(int[][] colors) {
        this.colors = colors;
    }

    public int[] getColorShining() {
        return colorShining;
    }

    public void setColorShining(int[] colorShining) {
        this.colorShining = colorShining;
    }

    public float getShiningSize() {
        return shiningSize;
    }

    public void setShiningSize(float shiningSize) {
        this.shiningSize = shiningSize;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public float getShadingStrength() {
        return shadingStrength;
    }

    public void setShadingStrength(float shadingStrength) {
        this.shadingStrength = shadingStrength;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getFoundationType() {
        return foundationType;
    }

    /**
     * Stored as given, with no range check, like the other foundation values.
     */
    public void setFoundationType(int foundationType) {
        this.foundationType = foundationType;
    }

    public float getFoundationMoist() {
        return foundationMoist;
    }

    public void setFoundationMoist(float foundationMoist) {
        this.foundationMoist = foundationMoist;
    }

    public float getFoundationBrightness() {
        return foundationBrightness;
    }

    public void setFoundationBrightness(float foundationBrightness) {
        this.foundationBrightness = foundationBrightness;
    }

    public float getFoundationSmooth() {
        return foundationSmooth;
    }

    public void setFoundationSmooth(float foundationSmooth) {
        this.foundationSmooth = foundationSmooth;
    }

    public int getFoundationSmoothType() {
        return foundationSmoothType;
    }

    public void setFoundationSmoothType(int foundationSmoothType) {
        this.foundationSmoothType = foundationSmoothType;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getNumber() {
        return number;
    }

    /**
     * MakeupBuilder reaches this through setProductColorNo.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public void setComparePic(String comparePic) {
        this.comparePic = comparePic;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
    }
}

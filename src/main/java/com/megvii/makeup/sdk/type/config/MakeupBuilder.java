/*
 * Builds ConfigCategory objects for ConfigRegistry. ConfigRegistry.productBuilder returns a new
 * MakeupBuilder, each set* call forwards its value to the matching ConfigCategory setter, and
 * build returns the filled object. A caller can then place that object in a map passed to
 * ConfigRegistry.merge or replace.
 */
package com.megvii.makeup.sdk.type.config;

import java.util.LinkedHashMap;

import com.megvii.makeup.sdk.type.MakeupItemType;

/**
 * Fluent builder for one ConfigCategory. Each set* call sets one field and returns this, so calls
 * chain in any order.
 */
public class MakeupBuilder {

    /**
     * Static, so one map is shared by every MakeupBuilder.
     */
    private static final LinkedHashMap<Object, Object> cache = new LinkedHashMap<>();
    /**
     * Each builder owns a fresh ConfigCategory. build hands out this same instance, so set*
     * calls made after it still change the returned object.
     */
    private ConfigCategory config = new ConfigCategory();

    {
        // Runs before the constructor body each time a builder is created, so a new builder
        // empties the shared map for all other builders too.
        this.cache.clear();
    }

    public MakeupBuilder() {
    }

    /**
     * Sets the product id field only; the key a config is stored under in ConfigRegistry comes
     * from the caller's map.
     */
    public MakeupBuilder setProductId(String productId) {
        config.setProductId(productId);
        return this;
    }

    /**
     * Status 0 matters to ConfigRegistry.merge: an existing entry at 0 forces an incoming entry
     * under the same key to 0.
     */
    public MakeupBuilder setStatus(int status) {
        config.setStatus(status);
        return this;
    }

    /**
     * Stored as itemType and read back with getItemType.
     */
    public MakeupBuilder setType(MakeupItemType itemType) {
        config.setItemType(itemType);
        return this;
    }

    public MakeupBuilder setModel(int model) {
        config.setModel(model);
        return this;
    }

    /**
     * Forwards to setBaseAlpha, so the value is read back with getBaseAlpha.
     */
    public MakeupBuilder setTransparency(float baseAlpha) {
        config.setBaseAlpha(baseAlpha);
        return this;
    }

    public MakeupBuilder setBrightness(float brightness) {
        config.setBrightness(brightness);
        return this;
    }

    public MakeupBuilder setShininess(int shininess) {
        config.setShininess(shininess);
        return this;
    }

    public MakeupBuilder setSpecularThreshold(float specularThreshold) {
        config.setSpecularThreshold(specularThreshold);
        return this;
    }

    public MakeupBuilder setSpecularStrength(float specularStrength) {
        config.setSpecularStrength(specularStrength);
        return this;
    }

    public MakeupBuilder setSmoothRadius(float smoothRadius) {
        config.setSmoothRadius(smoothRadius);
        return this;
    }

    /**
     * Forwards to setDiffuseStrength and is read back with getDiffuseStrength.
     */
    public MakeupBuilder setDefuseStrength(float diffuseStrength) {
        config.setDiffuseStrength(diffuseStrength);
        return this;
    }

    public MakeupBuilder setDeformed(float deformed) {
        config.setDeformed(deformed);
        return this;
    }


    /**
     * Stored as the config's name and read back with getName.
     */
    public MakeupBuilder setProductName(String name) {
        config.setName(name);
        return this;
    }

    /**
     * Keeps the caller's array reference, so later edits to that array show in the built config.
     */
    public MakeupBuilder setColors(int[][] colors) {
        config.setColors(colors);
        return this;
    }

    public MakeupBuilder setShiningSize(float shiningSize) {
        config.setShiningSize(shiningSize);
        return this;
    }

    public MakeupBuilder setVersion(int version) {
        config.setVersion(version);
        return this;
    }

    public MakeupBuilder setShadingStrength(float shadingStrength) {
        config.setShadingStrength(shadingStrength);
        return this;
    }

    public MakeupBuilder setTemplateId(String templateId) {
        config.setTemplateId(templateId);
        return this;
    }

    public MakeupBuilder setRadius(float radius) {
        config.setRadius(radius);
        return this;
    }

    /**
     * The foundation values go through the accessors, although the fields are also visible to this
     * class directly.
     */
    public MakeupBuilder setFoundationType(int foundationType) {
        config.setFoundationType(foundationType);
        return this;
    }

    public MakeupBuilder setFoundationMoist(float foundationMoist) {
        config.setFoundationMoist(foundationMoist);
        return this;
    }

    public MakeupBuilder setFoundationBrightness(float foundationBrightness) {
        config.setFoundationBrightness(foundationBrightness);
        return this;
    }

    public MakeupBuilder setFoundationSmooth(float foundationSmooth) {
        config.setFoundationSmooth(foundationSmooth);
        return this;
    }

    public MakeupBuilder setFoundationSmoothType(int foundationSmoothType) {
        config.setFoundationSmoothType(foundationSmoothType);
        return this;
    }

    /**
     * The values set from here on, except the colour number, can be written but not read back
     * through ConfigCategory; they stay inside it.
     */
    public MakeupBuilder setBrand(String brand) {
        config.setBrand(brand);
        return this;
    }

    public MakeupBuilder setProductColorNo(String number) {
        config.setNumber(number);
        return this;
    }

    public MakeupBuilder setTexture(String texture) {
        config.setTexture(texture);
        return this;

    }

    public MakeupBuilder setComparePic(String comparePic) {
        config.setComparePic(comparePic);
        return this;
    }

    public MakeupBuilder setCategory(String category) {
        config.setCategory(category);
        return this;
    }

    public MakeupBuilder setProductBrand(String productBrand) {
        config.setProductBrand(productBrand);
        return this;
    }

    /**
     * Repeated build calls return the same object, so two builds stored under different keys put
     * one shared instance in the map twice.
     */
    public final ConfigCategory build() {
        return config;
    }
}

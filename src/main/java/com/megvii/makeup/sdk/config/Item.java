/*
 * A mutable bean filled through setters; every field stays null until it is set.
 */
package com.megvii.makeup.sdk.config;

import java.util.List;

/**
 * One product of a user config. customFieldOne is the app's JSON (detailUrl, iconUrl, grouping).
 */
public class Item {
    private String id;
    private String name;
    /**
     * brand and productBrand are separate fields with separate setters; setting one doesn't change
     * the other.
     */
    private String brand;
    private String productColorNo;
    private String productBrand;
    private String productGtin;
    /**
     * Getters exist only for id, name and customFieldOne, so these three are the fields readable
     * through this class.
     */
    private String customFieldOne;
    private String customFieldTwo;
    /**
     * The list is stored as given, not copied, so later changes to the caller's list show here.
     */
    private List<Programme> programmes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setProductColorNo(String productColorNo) {
        this.productColorNo = productColorNo;
    }

    public void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
    }

    public void setProductGtin(String productGtin) {
        this.productGtin = productGtin;
    }

    public String getCustomFieldOne() {
        return customFieldOne;
    }

    public void setCustomFieldOne(String customFieldOne) {
        this.customFieldOne = customFieldOne;
    }

    public void setCustomFieldTwo(String customFieldTwo) {
        this.customFieldTwo = customFieldTwo;
    }

    public void setProgrammes(List<Programme> programmes) {
        this.programmes = programmes;
    }
}

/*
 * Mutable holder for a single PageType, null until setPayload is called.
 */
package com.megvii.facestyle.model;

import com.megvii.facestyle.util.PageType;

public class PayloadHolder {
    private PageType payload;

    public PageType getPayload() {
        return payload;
    }

    public void setPayload(PageType payload) {
        this.payload = payload;
    }
}

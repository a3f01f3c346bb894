/*
 * Two plain constants with no fields; MODE_RECOMMEND has ordinal 0 and MODE_MORE has ordinal 1.
 */
package com.megvii.facestyle.app;

/**
 * How a panel lists its items: the recommended ones and "更多", or the full list in tabs.
 */
public enum BeautyMode {
    MODE_RECOMMEND,
    MODE_MORE
}

/*
 * Empty type passed to DetailFragment.onDetailMarker, whose body is empty.
 */
package com.megvii.facestyle.detail;

public class DetailMarker {
}

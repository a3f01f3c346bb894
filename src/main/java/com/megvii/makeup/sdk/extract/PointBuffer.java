/*
 * Holds count points in a flat float array sized at two floats per point.
 */
package com.megvii.makeup.sdk.extract;

public class PointBuffer
{
    public float[] values = null;
    public int count = 0;
    PointBuffer(int cnt)
    {
        count = cnt;
        values = new float[cnt * 2];
    }
}

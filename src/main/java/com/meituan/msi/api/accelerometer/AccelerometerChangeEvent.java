/*
 * Accelerometer change payload marked MsiSupport, holding one public float for each of the axes x,
 * y and z.
 */
package com.meituan.msi.api.accelerometer;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class AccelerometerChangeEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float x;
    public float y;
    public float z;

    static {
        b.a(5408685951218370705L);
    }
}

package com.meituan.msi.api.gyroscope;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * An event holding rotation rates around the x, y and z axes as public floats.
 */
@MsiSupport
public class GyroscopeChangeEvent {

    public static ChangeQuickRedirect changeQuickRedirect;

    //绕 x 轴旋转速率
    public float x;

    //绕 y 轴旋转速率
    public float y;

    //绕 z 轴旋转速率
    public float z;

    static {
        // Runs once, when the class is first initialized.
        b.a(-9166003734987435150L);
    }
}

/*
 * Safe area as four int edge values plus width and height. WindowInfoResponse carries it in its
 * safeArea field.
 */
package com.meituan.msi.api.systeminfo;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class SafeArea {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int top;

    public int right;

    public int bottom;

    public int left;

    public int width;

    public int height;

    static {
        Paladin.record(3727120756052360853L);
    }

}

/*
 * Carries extra per-frame data into native detection; DetectTask fills fData with five rect
 * features and leaves scanBox unset.
 */
package com.meituan.android.edfu.cardscanner.inspect;

import android.graphics.Rect;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ExtraInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float[] fData;
    public Rect    scanBox;

    static {
        a.c(-4259484022294381277L);
    }
}

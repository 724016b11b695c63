/*
 * Plain holder for an effect's integer width, height and depth, all starting at zero.
 */
package com.meituan.elsa.effect.common;

import com.meituan.robust.ChangeQuickRedirect;

public class EffectSize {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int width;
    public int height;
    public int depth;

    static {
        com.meituan.android.paladin.b.a("c4ecb9ebd450fe93bb4ec2332b09fbea");
    }
}

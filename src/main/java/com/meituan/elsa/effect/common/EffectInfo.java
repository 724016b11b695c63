/*
 * Plain holder pairing an effect's path and name with a float weight; fields start at null and
 * zero.
 */
package com.meituan.elsa.effect.common;

import com.meituan.robust.ChangeQuickRedirect;

public class EffectInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String path;
    public String name;
    public float weight;

    static {
        com.meituan.android.paladin.b.a("cd2360c1d660e4ec4930de52e8230d71");
    }
}

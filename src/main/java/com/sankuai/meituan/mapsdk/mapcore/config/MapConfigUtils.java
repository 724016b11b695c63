/*
 * Each lookup ignores its string argument and returns the caller's default unchanged, so the
 * shared-map, fast-render, render-driver and background-surface settings always take the supplied
 * value.
 */
package com.sankuai.meituan.mapsdk.mapcore.config;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class MapConfigUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8310811418697683926L);
    }

    public static boolean isSharedMapEnabled(String s, boolean z) {
        return z;
    }

    public static int getFastRenderFrameSwitch(String s, int i) { return i; }

    public static int getRenderDriverFuncSwitch(String s, int i) {return i;}

    public static int getInitBackgroundSurface(String s, int i) { return i;}
}

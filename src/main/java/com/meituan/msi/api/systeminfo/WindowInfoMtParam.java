/*
 * Extra window metrics nested as _mt in WindowInfoResponse and WindowInfoChangeResponse: soft menu
 * bar height and enabled flag, real window height, window pixel ratio, screen and window font
 * scales, and orientation.
 */
package com.meituan.msi.api.systeminfo;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class WindowInfoMtParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    public float softMenuBarHeight;

    public float realWindowHeight;

    public boolean softMenuBarEnabled;

    public float windowPixelRatio;

    public float screenFontScale;

    public float windowFontScale;

    public String orientation;

    static {
        Paladin.record(8522842092208729155L);
    }
}

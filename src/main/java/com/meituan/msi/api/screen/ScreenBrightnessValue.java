/*
 * Holds one float field that carries a screen-brightness value.
 */
package com.meituan.msi.api.screen;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class ScreenBrightnessValue {

    static {
        PaladinResources.register("dfe61a42d37170f62159cd28ff76eefa");
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The annotation declares value required and bounded by min 0 and max 1, so 0.5 lies inside
     * while 1.2 exceeds max.
     */
    @MsiParamChecker(required = true, max = 1, min = 0)
    public float value;

}

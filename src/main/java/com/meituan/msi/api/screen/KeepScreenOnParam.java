/*
 * Holds the single argument of a keep-screen-on request, a flag whose checker annotation declares
 * it required.
 */
package com.meituan.msi.api.screen;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class KeepScreenOnParam {

    static {
        PaladinResources.register("d3536a09344a91fc1e38594aa44317dd");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * As a primitive boolean, the field reads false until it is assigned.
     */
    @MsiParamChecker(required = true)
    public boolean keepScreenOn;
}

/*
 * Concrete adaptor that inherits all camera and permission handling and only registers itself with
 * Paladin when loaded.
 */
package com.meituan.poi.camera.msi;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class MtBizAdaptorImpl extends BaseBizAdaptorImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(4702735636474971355L);
    }
}

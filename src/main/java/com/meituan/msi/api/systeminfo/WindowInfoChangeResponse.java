/*
 * Payload for a window change: window and screen sizes as ints, pixelRatio as a float, an
 * orientation string, and extra metrics in _mt. That _mt is a WindowInfoMtParam, the same type
 * WindowInfoResponse uses.
 */
package com.meituan.msi.api.systeminfo;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class WindowInfoChangeResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int windowWidth;
    public int windowHeight;
    public int screenWidth;
    public int screenHeight;
    public float pixelRatio;

    public String orientation;

    public WindowInfoMtParam _mt;

    static {
        Paladin.record(2829830923802761103L);
    }

}

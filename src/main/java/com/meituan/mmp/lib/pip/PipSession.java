/*
 * Holds the active session's appId, which callers are matched against, and its exitListener, which
 * may be null.
 */
package com.meituan.mmp.lib.pip;

import com.meituan.robust.ChangeQuickRedirect;

public class PipSession {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String appId;
    public PipExitListener exitListener;

    static {
        com.meituan.android.paladin.b.a("152743718f2ad479e7e1677cad9795eb");
    }
}

/*
 * Holds the mini app id and optional entry component that a gray-listed H5 path maps to.
 */
package com.meituan.doraemon.ab.entry;

import com.meituan.robust.ChangeQuickRedirect;

public class GrayMiniAppUri {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String miniAppId;
    public String entry;
}

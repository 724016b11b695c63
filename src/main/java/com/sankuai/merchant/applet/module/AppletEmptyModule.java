/*
 * Declares no members of its own, so it is a concrete module whose behavior is exactly
 * AppletBaseModule's.
 */
package com.sankuai.merchant.applet.module;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Description 空实现
 */
public class AppletEmptyModule extends AppletBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;
}

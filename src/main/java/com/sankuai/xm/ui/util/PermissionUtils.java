/*
 * Declares only the static patch redirect field and no other members.
 */
package com.sankuai.xm.ui.util;

import com.meituan.robust.ChangeQuickRedirect;

public class PermissionUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
}

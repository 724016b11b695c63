/*
 * Abstract class with no members besides the static patch redirect field.
 */
package com.sankuai.android.share.keymodule;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class ShareKeyModule {
    public static ChangeQuickRedirect changeQuickRedirect;
}

/*
 * Abstract ShareDelegate base that adds only a static ChangeQuickRedirect field and leaves share
 * abstract.
 */
package com.sankuai.android.share.keymodule;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class BaseShareDelegate implements ShareDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
}

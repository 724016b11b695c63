/*
 * Base for wrappers that rebind their delegate when setTarget runs.
 */
package com.sankuai.xm.extendwrapper;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class IExtendWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void setTarget();
}

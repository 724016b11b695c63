/*
 * Abstract application base adding only a static redirect field to NovaApplication.
 */
package com.dianping.base.app;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class MerBaseApplication extends NovaApplication {
    public static ChangeQuickRedirect changeQuickRedirect;

}

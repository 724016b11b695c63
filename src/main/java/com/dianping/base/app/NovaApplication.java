/*
 * Abstract application layer over DPApplication that declares only the static redirect field.
 */
package com.dianping.base.app;

import com.dianping.app.DPApplication;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class NovaApplication extends DPApplication {
    public static ChangeQuickRedirect changeQuickRedirect;

}

/*
 * Base for collectors that gather their output in one step at stop time rather than continuously.
 * onStop runs the base stop handling first and then calls the subclass's collect().
 */
package com.meituan.android.mrn.debug.logcollect;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public abstract class OneTimeCollector extends BaseLogCollector{
    public static ChangeQuickRedirect changeQuickRedirect;

    public OneTimeCollector(Context context, File dir) {
        super(context, dir);
        Object[] args = {context, dir};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3909003)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3909003);
            return;
        }
    }

    @Override
    public void onStop() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11902616)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11902616);
            return;
        }
        super.onStop();
        collect();
    }

    /**
     * Called once per stop, after super.onStop(); implementations gather and write their whole
     * output here.
     */
    public abstract void collect();
}

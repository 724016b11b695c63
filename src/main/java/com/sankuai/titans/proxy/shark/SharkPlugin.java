/*
 * Registers a plugin with the Titans container through its annotation, and its only real work is
 * handing out a fresh SharkPageLifeCycle from getWebPageLifeCycle. The container hook and debug
 * hook both return null, and onTitansReady does nothing.
 */
package com.sankuai.titans.proxy.shark;

import android.app.Activity;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.protocol.context.ITitansContext;
import com.sankuai.titans.protocol.lifecycle.IContainerLifeCycle;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle;
import com.sankuai.titans.protocol.lifecycle.annotation.TitansPlugin;

@TitansPlugin(name = "SharkPlugin", version = "20.7.5", events = {})
public class SharkPlugin implements ITitansPlugin {
    // Stays null unless the patch runtime assigns it. While it is null, getWebPageLifeCycle falls
    // through to its normal body.
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("0de4ddb2aed58ca874d7397b543ad0e3");
    }

    @Override
    public IWebPageLifeCycle getWebPageLifeCycle() {
        Object[] os = new Object[0];
        // Reads the shared static once, so the support check and the dispatch both see the same
        // redirect object.
        ChangeQuickRedirect changeQuickRedirect = SharkPlugin.changeQuickRedirect;
        // Hot-patch dispatch: a loaded patch may replace this method's body
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "171f4b563a47bac06ffe2e690cfe6fc6",
                4611686018427387904L)) {
            return (IWebPageLifeCycle) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "171f4b563a47bac06ffe2e690cfe6fc6");
        }
        // Builds a new instance on every call, with nothing cached or shared between pages.
        return new SharkPageLifeCycle();
    }

    @Override
    public IContainerLifeCycle getContainerLifeCycle() {
        return null;
    }

    @Override
    public View getDebugItem(Activity activity) {
        return null;
    }

    @Override
    public void onTitansReady(ITitansContext context) {

    }
}

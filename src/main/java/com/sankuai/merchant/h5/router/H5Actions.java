/*
 * Handles routed actions for the H5 module. openAction reacts only to "merchant_init", matched
 * ignoring case, by starting H5Manager with the context from EnvironmentHolder and a new
 * H5InitCallback. Every action, including that one, gets a null Bundle back, and the background
 * variant does nothing.
 */
package com.sankuai.merchant.h5.router;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.annotation.ActionCallback;
import com.sankuai.merchant.enviroment.EnvironmentHolder;
import com.sankuai.merchant.enviroment.router.ActionHandler;
import com.sankuai.merchant.enviroment.router.ActionRequest;
import com.sankuai.merchant.h5.H5InitCallback;
import com.sankuai.merchant.h5.H5Manager;

@Keep
@ActionCallback
public class H5Actions implements ActionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Bundle openAction(String action, ActionRequest actionRequest) {
        // When PatchProxy reports support for this method through changeQuickRedirect,
        // accessDispatch runs in its place and the body below is skipped; the other guarded method
        // here follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{action, actionRequest}, this, changeQuickRedirect, false, "89bc1f67f131590d13fd9faf30c73c61", 4611686018427387904L)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{action, actionRequest}, this, changeQuickRedirect, false, "89bc1f67f131590d13fd9faf30c73c61");
        }
        // Calling equalsIgnoreCase on the literal lets a null action fall through to the null
        // return without throwing.
        if ("merchant_init".equalsIgnoreCase(action)) {
            initH5Component();
        }
        return null;
    }

    private void initH5Component() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58aca602dea325f5d62943aeddf83269", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58aca602dea325f5d62943aeddf83269");
        } else {
            // A new H5InitCallback is created on every matching action, so each "merchant_init"
            // triggers another init call.
            H5Manager.getInstance().init(EnvironmentHolder.getContext(), new H5InitCallback());
        }
    }

    @Override
    public Bundle openActionInBackground(String action, ActionRequest actionRequest) {
        return null;
    }
}

/*
 * Provides the mock script path for this template: getPath ignores the given URI and returns a
 * fixed script path, unless a registered patch redirect handles the call.
 */
package com.meituan.android.common.statistics.mock;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DPMockTemplate extends MTMockTemplate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getPath(Uri mockUri) {
        Object[] args = {mockUri};
        ChangeQuickRedirect redirect = DPMockTemplate.changeQuickRedirect;
        // When a patch is registered for this method, its dispatched result is returned instead of
        // the fixed path.
        if (PatchProxy.isSupport(args, this, redirect, 5735495)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 5735495);
        }
        return "/mobile-watch-auto-ga.js";
    }
}

/*
 * Handles the JS call registered under KEY: it reads the "key" argument, passes it to
 * DelegateUtils.isValidValue and answers JS through the base handler's callbacks. A missing or
 * empty key is rejected with "empty key" before any call. If the call throws, JS gets "clear
 * storage failed"; otherwise it gets a plain success callback.
 */
package com.meituan.android.mrn.module.jshandler.storage;

import android.text.TextUtils;

import com.meituan.android.mrn.module.jshandler.MRNBaseJsHandler;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.DelegateUtils;

public class MRNClearStorageJsHandler extends MRNBaseJsHandler {

    static {
        Paladin.record(-7026190349757485422L);
    }

    public static final String KEY = "mrn.clearStorage";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        ChangeQuickRedirect changeQuickRedirect = MRNClearStorageJsHandler.changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the call goes to the patch and none of
        // the body below runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12997023)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12997023);
            return;
        }
        // optString returns an empty string for a missing key, so absent and empty keys both fail
        // the check below.
        String key = jsBean().argsJson.optString("key");
        if (TextUtils.isEmpty(key)) {
            jsCallbackErrorMsg("empty key");
            return;
        }
        try {
            // The return value is ignored; only a throw changes the outcome.
            DelegateUtils.isValidValue(key);
        } catch (Throwable e) {
            jsCallbackErrorMsg("clear storage failed");
            return;
        }
        // This runs only when the call above did not throw, so JS gets success only after the
        // storage call completes.
        jsCallback();
    }

    @Override
    public String getSignature() {
        ChangeQuickRedirect changeQuickRedirect = MRNClearStorageJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3037962)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3037962);
        }
        return "PwvuLACRJ9uuQk0zEX8/IlhGVVOCxaytHjcW+WT5zYU7lfxwIM3o4bPn5TROA25erVntEObBxHZXZ0IO5ZGCjg==";
    }
}

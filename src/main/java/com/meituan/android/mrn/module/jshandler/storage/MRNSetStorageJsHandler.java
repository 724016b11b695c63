/*
 * Handles the JS call registered under KEY: it reads "key", "value" and "level" from the arguments
 * and passes them to DelegateUtils.containsAt. It reports success or "set storage failed"
 * depending on whether that call throws. A missing or empty key is rejected first with "empty
 * key", before the other arguments are read.
 */
package com.meituan.android.mrn.module.jshandler.storage;

import android.text.TextUtils;

import com.meituan.android.mrn.module.jshandler.MRNBaseJsHandler;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.DelegateUtils;

public class MRNSetStorageJsHandler extends MRNBaseJsHandler {

    static {
        Paladin.record(7779856565568673736L);
    }

    public static final String KEY = "mrn.setStorage";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        ChangeQuickRedirect changeQuickRedirect = MRNSetStorageJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11407380)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11407380);
            return;
        }
        String key = jsBean().argsJson.optString("key");
        if (TextUtils.isEmpty(key)) {
            jsCallbackErrorMsg("empty key");
            return;
        }
        // A missing "value" becomes an empty string, so it is passed on as "" rather than
        // rejected.
        String value = jsBean().argsJson.optString("value");
        // A missing or non-numeric "level" gives 0, which the swap below turns into 1. Any other
        // level, such as 2, passes through unchanged.
        int level = jsBean().argsJson.optInt("level");
        // levels 0 and 1 from JS are swapped for the storage layer
        if (level == 0) {
            level = 1;
        } else if (level == 1) {
            level = 0;
        }
        try {
            DelegateUtils.containsAt(key, value, level);
        } catch (Throwable e) {
            jsCallbackErrorMsg("set storage failed");
            return;
        }
        // Success is reported only when the store call above did not throw.
        jsCallback();
    }

    @Override
    public String getSignature() {
        ChangeQuickRedirect changeQuickRedirect = MRNSetStorageJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14609065)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14609065);
        }
        return "jKZSqAeDKP8UlVFTkBPcKB+67y0IGBccSH5Afkl4Owy0rcwn7Tkvygr7lVoCpjR1VFn2c8NJyHCc1xFBrG3WUg==";
    }
}

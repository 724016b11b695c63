/*
 * Replaces a null inspection result with a failure result, so callers of transform get a usable
 * object instead of null. A non-null input is returned unchanged, and its code and message are not
 * checked. Like the other methods here, transform first asks PatchProxy.isSupport and, when that
 * is true, returns whatever accessDispatch gives without running its own body.
 */
package com.meituan.android.edfu.cardscanner.inspect.multiinspect;

import com.meituan.android.edfu.cardscanner.inspect.ResultTransformer;
import com.meituan.android.edfu.cardscanner.utils.LogUtils2;
import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MultiInspectTransformer implements ResultTransformer<MultiInspectResult> {

    static {
        PaladinResources.register("2e7b1fe8d4bc94b678fb98f62611753d");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public MultiInspectResult transform(MultiInspectResult rawResult) {
        if (PatchProxy.isSupport(new Object[]{rawResult}, this, changeQuickRedirect, 8741906)) {
            return (MultiInspectResult) PatchProxy.accessDispatch(new Object[]{rawResult}, this, changeQuickRedirect, 8741906);
        }
        // A null input becomes code -1 with message "failed" and a log line, so a downstream check
        // of code sees a failure rather than a null dereference.
        if (rawResult == null) {
            rawResult = new MultiInspectResult();
            rawResult.code = -1;
            rawResult.message = "failed";
            LogUtils2.logPrefixed("MultiInspectTransformer", "inspect result is null");
        }
        return rawResult;
    }
}

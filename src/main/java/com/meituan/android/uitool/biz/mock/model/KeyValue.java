/*
 * Holds one string key and its string value in public fields, which the constructor sets together
 * and callers read or change directly.
 */
package com.meituan.android.uitool.biz.mock.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyValue {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String key;
    public String value;

    static {
        com.meituan.android.paladin.b.a("5fee6d7bb987167b9cfe9024b3e5c52d");
    }

    public KeyValue(String key, String value) {
        // When PatchProxy reports a patch for this method id, the dispatched call runs in place of
        // the body below.
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 7578376)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 7578376);
            return;
        }
        this.key = key;
        this.value = value;
    }
}

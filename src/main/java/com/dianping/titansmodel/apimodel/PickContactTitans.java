/*
 * Holds a TTPickContact in apiReturn and reads no inputs. initParamWithJSON is empty, so the JSON
 * constructor accepts any object, including null, without effect. Each constructor calls
 * PatchProxy.accessDispatch instead of its body whenever isSupport returns true.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTPickContact;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class PickContactTitans implements InitAPIModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PickContactTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8aabbcfb7e12ca8fd178c7e3e14d013", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8aabbcfb7e12ca8fd178c7e3e14d013", new Class[0], Void.TYPE);
        }
    }

    public PickContactTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "864965d1f171ead0fb4917705f31499d", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "864965d1f171ead0fb4917705f31499d", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }

    }
    /**
     * No code in this class writes this field, so it stays null after either constructor and is
     * left for outside code to set.
     */
    public TTPickContact apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {

    }
}

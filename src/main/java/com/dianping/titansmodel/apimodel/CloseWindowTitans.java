/*
 * Reads one boolean, isModal, for a close-window request out of a JSONObject, and holds a TTResult
 * apiReturn slot. The JSON constructor forwards its argument to initParamWithJSON. The no-argument
 * constructor leaves isModal false, the default for a Java boolean. As in the other methods, a
 * PatchProxy check against the static changeQuickRedirect runs first and may replace the body.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class CloseWindowTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TTResult apiReturn;

    /**
     * 是否为modal式弹窗
     */
    public boolean isModal;

    public CloseWindowTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04b1e603c274067c71db1754a906c1c6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04b1e603c274067c71db1754a906c1c6", new Class[0], Void.TYPE);
        }
    }

    public CloseWindowTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "d9b7ca6ab3e7a9d1ac7c59ebb45010d6", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "d9b7ca6ab3e7a9d1ac7c59ebb45010d6", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }
    }

    @Override
    public void initParamWithJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "dabedb88332f7f6cc43810dde7207cdb", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "dabedb88332f7f6cc43810dde7207cdb", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // optBoolean returns false when the key is missing or cannot be read as a boolean. The
        // string forms are also accepted, so "isModal":"true" sets true.
        if (json != null) {

            // 是否为modal式弹窗
            this.isModal = json.optBoolean("isModal");
        }
    }

}

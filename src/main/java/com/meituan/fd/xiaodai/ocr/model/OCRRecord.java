/*
 * Holds the photo URLs, local photo path, name, ID number and navigation target gathered during
 * the OCR flow, plus the userInitData values, all as public fields. clear nulls the capture
 * results so the flow can fill them again.
 */
package com.meituan.fd.xiaodai.ocr.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class OCRRecord {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String fdIdCardFrontPhotoUrl;
    public String fdIdCardBackPhotoUrl;
    public String localFdIdCardBackPhotoPath;
    public String holdUrl;
    public String fdName;
    public String fdIdCard;
    public boolean userInitDataneedHold;
    public String userInitDatafdName;
    public String userInitDatafdIdCard;
    public String goH5;

    public OCRRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca7d47b91a3635eb9bf7287fc483070d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca7d47b91a3635eb9bf7287fc483070d", new Class[0], Void.TYPE);
        }
    }


    /**
     * Only the seven capture fields are nulled, and userInitDataneedHold, userInitDatafdName and
     * userInitDatafdIdCard keep their values. When PatchProxy redirects the call, nothing here is
     * reset.
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2b6e974b01d8f70b97cd61929c74b73", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2b6e974b01d8f70b97cd61929c74b73", new Class[0], Void.TYPE);
            return;
        }
        fdIdCardFrontPhotoUrl = null;
        fdIdCardBackPhotoUrl = null;
        localFdIdCardBackPhotoPath = null;
        holdUrl = null;
        fdName = null;
        fdIdCard = null;
        goH5 = null;
    }

}

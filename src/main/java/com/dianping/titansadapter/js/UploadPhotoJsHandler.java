/*
 * Handles the upload-photo bridge call by handing it to the performer returned by
 * BridgeManager.getJSBPerformer(), passing the call's args() and the handler itself. Each
 * overridden method first asks PatchProxy whether a patch applies and, if so, returns the
 * dispatched result instead of running its own body. The handler reports the API as supported only
 * while a performer is registered. It chooses its handler type from whether that performer claims
 * common support for code 22.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.BridgeManager;
import com.dianping.titansmodel.TTUploadPhoto;
import com.dianping.titansmodel.apimodel.UploadPhotoTitans;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UploadPhotoJsHandler extends DelegatedJsHandler<UploadPhotoTitans, TTUploadPhoto> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("a5e71856c260d94bee88e45c5b920607");
    }

    @Override
    public void exec() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UploadPhotoJsHandler.changeQuickRedirect;
        // Hot-patch dispatch: run the patched implementation when one is installed
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "ccbed2deccf28b2bb9ee0a64343b5be0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "ccbed2deccf28b2bb9ee0a64343b5be0");
            return;
        }
        // With no performer registered, exec does nothing, so the call is neither forwarded nor
        // handled here.
        if (BridgeManager.getJSBPerformer() != null) {
            BridgeManager.getJSBPerformer().uploadPhoto(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UploadPhotoJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "c8ddc38aba14c086bac67366303c0b0d",
                4611686018427387904L)) {
            // The dispatched value is cast and unboxed to boolean, so a patch for this method must
            // return a non-null Boolean.
            return (Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false,
                    "c8ddc38aba14c086bac67366303c0b0d");
        }
        return BridgeManager.getJSBPerformer() != null;
    }

    @Override
    public int jsHandlerType() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UploadPhotoJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "aeec5a4d74a7c4e69bc35bcb0b6d3f6a",
                4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false,
                    "aeec5a4d74a7c4e69bc35bcb0b6d3f6a");
        }
        // Type 1 is returned only when both checks pass; a registered performer that lacks support
        // for 22 still falls back to the parent's type.
        if (BridgeManager.getJSBPerformer() != null && BridgeManager.getJSBPerformer().isCommonSupported(22)) {
            return 1;
        }
        return super.jsHandlerType();
    }
}

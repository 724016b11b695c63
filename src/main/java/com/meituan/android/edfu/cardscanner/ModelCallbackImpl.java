package com.meituan.android.edfu.cardscanner;

import com.meituan.android.edfu.cardscanner.model.ModelLoadCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shared callback for model loads started by preload. It forwards each outcome to CardScanner.log.
 */
public final class ModelCallbackImpl implements ModelLoadCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One instance serves every load, since the class keeps no state.
     */
    public static final ModelLoadCallback INSTANCE = new ModelCallbackImpl();

    @Override
    public void onModelLoad(boolean success, String loadPath, String version) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), loadPath, version}, this, changeQuickRedirect, false, "db6ace39c4214c08bc1ad6f51bfdfb0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), loadPath, version}, this, changeQuickRedirect, false, "db6ace39c4214c08bc1ad6f51bfdfb0f");
        } else {
            CardScanner.log(success, loadPath, version);
        }
    }
}

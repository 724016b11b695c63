package com.meituan.android.edfu.cardscanner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ResultCallback10;

/**
 * Shared callback for model loads started by preload. It forwards each outcome to CardScanner.log.
 */
public final class ModelCallbackImpl implements ResultCallback10 {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One instance serves every load, since the class keeps no state.
     */
    public static final ResultCallback10 INSTANCE = new ModelCallbackImpl();

    /**
     * The loader reports the model's name and local path; the log gets the path, then the name
     * of the model that was loaded.
     */
    @Override
    public void onResult(boolean success, String name, String path) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), name, path}, this, changeQuickRedirect, false, "db6ace39c4214c08bc1ad6f51bfdfb0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), name, path}, this, changeQuickRedirect, false, "db6ace39c4214c08bc1ad6f51bfdfb0f");
        } else {
            CardScanner.log(success, path, name);
        }
    }
}

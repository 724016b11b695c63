/*
 * Captures every argument of a RequestExecutor.performUpload call: request code, source, frontend
 * version, action/job path, file, file name, auto-send flag, extra params and callback. It turns
 * them into a Runnable so the upload can run later. create builds it and run forwards all eleven
 * values in the same order. Before either method does its own work, PatchProxy may dispatch to a
 * replacement registered through changeQuickRedirect.
 */
package com.meituan.android.yoda.network;

import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.HashMap;

public final class DeferredUploadTask implements Runnable {
    /**
     * Static hook checked by PatchProxy at the start of create and run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RequestExecutor host;
    private final String requestCode;
    private final int source;
    private final String feVersion;
    private final String action;
    private final String job;
    private final File file;
    private final String fileName;
    private final boolean autoSend;
    /**
     * Raw HashMap stored as passed, without copying. Changes the caller makes before run executes
     * are seen by performUpload.
     */
    private final HashMap params;
    private final YodaResultCallback listener;

    public DeferredUploadTask(final RequestExecutor host, final String requestCode, final int source, final String feVersion, final String action, final String job, final File file, final String fileName, final boolean autoSend, final HashMap params, final YodaResultCallback listener) {
        this.host = host;
        this.requestCode = requestCode;
        this.source = source;
        this.feVersion = feVersion;
        this.action = action;
        this.job = job;
        this.file = file;
        this.fileName = fileName;
        this.autoSend = autoSend;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Primitives must be boxed for the Object array handed to PatchProxy: the int goes in as an
     * Integer, and the boolean as a Byte of 1 for true or 0 for false. For example, autoSend true
     * becomes Byte 1 at index 8. The order matches the parameters, so a replacement reads them by
     * position.
     */
    public static Runnable create(final RequestExecutor requestExecutor, final String s, final int n, final String s2, final String s3, final String s4, final File file, final String s5, final boolean b, final HashMap hashMap, final YodaResultCallback yodaResultCallback) {
        final Object[] array = {requestExecutor, s, new Integer(n), s2, s3, s4, file, s5, new Byte(b ? (byte) 1 : (byte) 0), hashMap, yodaResultCallback};
        final ChangeQuickRedirect changeQuickRedirect = DeferredUploadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, true, "37baba342e200a3344f919a08e8d1668", 4611686018427387904L)) {
            return (Runnable)PatchProxy.accessDispatch(array, null, changeQuickRedirect, true, "37baba342e200a3344f919a08e8d1668");
        }
        return new DeferredUploadTask(requestExecutor, s, n, s2, s3, s4, file, s5, b, hashMap, yodaResultCallback);
    }

    @Override
    public void run() {
        final Object[] array = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect = DeferredUploadTask.changeQuickRedirect;
        // Instance dispatch with an empty argument array, because run takes no parameters and the
        // state lives in the fields.
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, false, "30f9e89ebeb12d90eba89f200cb48601", 4611686018427387904L)) {
            PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "30f9e89ebeb12d90eba89f200cb48601");
            return;
        }
        // Argument order must match performUpload's signature exactly. Several adjacent parameters
        // are Strings, so swapping any two would still compile but send wrong values.
        RequestExecutor.performUpload(this.host, this.requestCode, this.source, this.feVersion, this.action, this.job, this.file, this.fileName, this.autoSend, this.params, this.listener);
    }
}

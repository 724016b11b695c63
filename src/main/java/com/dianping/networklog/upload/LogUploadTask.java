/*
 * Base for runnable upload jobs that carry an UploadInfo and two collaborators; subclasses supply
 * run. Success and error callbacks are set through setters and are null until then. notifyFailure
 * reports the fixed code 10002 to the error listener. resolveUploadPath fills info.userId from a
 * value computed from info.networkType.
 */
package com.dianping.networklog.upload;

import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.FileUtils11;

@Deprecated
public abstract class LogUploadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public UploadInfo request;
    public Logan.UploadCallback callback;
    public ErrorCallback errorListener;
    public HookInstaller helper;
    public FileScanner config;

    public LogUploadTask(UploadInfo request) {
        // Uses the shared HookInstaller and FileScanner instances; the three-argument constructor
        // assigns the fields before the patch check here runs.
        this(request, HookInstaller.getInstance(), FileScanner.getInstance());
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = LogUploadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4539020)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4539020);
        }
    }

    public LogUploadTask(UploadInfo request, HookInstaller helper, FileScanner config) {
        Object[] objArr = {request, helper, config};
        ChangeQuickRedirect changeQuickRedirect = LogUploadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 130959)) {
            // A dispatched patch skips the assignments below, so request, helper and config stay
            // null.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 130959);
            return;
        }
        this.request = request;
        this.helper = helper;
        this.config = config;
    }

    public void notifyFailure() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LogUploadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16609168)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16609168);
            return;
        }
        ErrorCallback errorCallback = this.errorListener;
        // The error listener is optional; with none set, a failure is silently dropped.
        if (errorCallback != null) {
            errorCallback.onError(10002);
        }
    }

    public void setCallback(Logan.UploadCallback callback) {
        this.callback = callback;
    }

    public void setErrorListener(ErrorCallback listener) {
        this.errorListener = listener;
    }

    interface ErrorCallback {
        void onError(int code);
    }

    public boolean resolveUploadPath(UploadInfo info) {
        Object[] objArr = {info};
        ChangeQuickRedirect changeQuickRedirect = LogUploadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13032628)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13032628)).booleanValue();
        }
        // Computed from networkType by FileUtils11.computeFileMd5.
        String userId = FileUtils11.computeFileMd5(info.networkType);
        // TextUtils.isEmpty is true for null as well as for "", so either result leaves
        // info.userId unchanged and returns false.
        if (!TextUtils.isEmpty(userId)) {
            // Writes to the UploadInfo that was passed in, which need not be this.request.
            info.userId = userId;
            return true;
        }
        return false;
    }
}

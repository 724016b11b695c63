/*
 * A JS host with no live page behind it: activity starts, finish, posted runnables and capture
 * requests are dropped, the package name is empty and isActivated is always false, so the host can
 * only receive events it subscribes to. OutsizeBizCommunication creates one with a null activity
 * for each action it listens to.
 */
package com.meituan.doraemon.api.router.outside;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dianping.titans.js.CommonJsHost;
import com.dianping.titans.js.jshandler.CaptureJsHandler;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCCommonJsHost extends CommonJsHost {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3127232438440746242L);
    }

    /**
     * A null activity is accepted, as OutsizeBizCommunication passes one; super(host) runs before
     * the PatchProxy check, so it is never skipped.
     */
    public MCCommonJsHost(@NonNull Activity host) {
        super(host);
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14500800)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14500800);
        }
    }

    @Override // com.dianping.titans.js.CommonJsHost
    public void startActivityForResult(Intent intent, int requestCode) {
        //Nothing
    }

    @Override // com.dianping.titans.js.CommonJsHost
    public void startActivity(Intent intent) {
        //Nothing
    }

    @Override // com.dianping.titans.js.CommonJsHost
    public void finish() {
        //Nothing
    }

    @Override // com.dianping.titans.js.CommonJsHost
    public String getPackageName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns an empty string instead of any real package name unless PatchProxy handles the
        // call.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8295379) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8295379) : "";
    }

    @Override // com.dianping.titans.js.CommonJsHost
    public void post(Runnable runnable) {
        //Nothing
    }

    @Override // com.dianping.titans.js.CommonJsHost
    public boolean isActivated() {
        // Reports the host as never active.
        return false;
    }

    @Override // com.dianping.titans.js.CommonJsHost
    public void getCapture(String background, CaptureJsHandler.BitmapCallbackListener listener) {
        //Nothing
    }

}

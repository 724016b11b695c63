/*
 * Opens secondary screens (an at-page, a file download page and a web view page) through an
 * ISecondPage service looked up from ServiceManager. Each start method first checks PatchProxy and
 * hands the call off when a patch claims its id. It then opens the page only if the matching
 * SecondPageConfig switch is on and a service instance exists. Any exception is logged and
 * swallowed, so callers get no error signal.
 */
package com.sankuai.xm.imui.common.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.imui.localconfig.SecondPageConfig;
import com.sankuai.xm.integration.secondpage.ISecondPage;

public class SecondPageUtils {
    /**
     * Shared by every method here; PatchProxy reads it together with each method's numeric id to
     * decide whether that call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1748110665951580623L);
    }


    public static void startAtPage(Context context, long msgUid, long shopUid, @NonNull Callback<Intent> callback) {
        // When a patch is registered for this id, it receives the boxed arguments and the original
        // body is skipped entirely.
        if (PatchProxy.isSupport(new Object[]{context, new Long(msgUid), new Long(shopUid), callback}, null, changeQuickRedirect, 14134049)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(msgUid), new Long(shopUid), callback}, null, changeQuickRedirect, 14134049);
            return;
        }
        try {
            // When the at-page switch is off, nothing happens and the callback is never invoked.
            if (SecondPageConfig.getInstance().isAtPageOpen()) {
                ISecondPage secondPage = getISecondPageInstance();
                // If no ISecondPage is registered, the method returns quietly without invoking the
                // callback.
                if (secondPage == null) return;
                secondPage.startAtPage(context, msgUid, shopUid, callback);
            }
        } catch (Exception e) {
            IMUILog.e(e, "SecondPageUtils::getAtPage");
        }
    }

    public static void startFileDownloadPage(Context context, String appId, boolean useAllDownloader, String fileName, long fileSize, String fileDownloadUrls, String downloadPath) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object[] argument
        // array.
        if (PatchProxy.isSupport(new Object[]{context, appId, new Byte(useAllDownloader ? (byte) 1 : (byte) 0), fileName, new Long(fileSize), fileDownloadUrls, downloadPath}, null, changeQuickRedirect, 3171750)) {
            PatchProxy.accessDispatch(new Object[]{context, appId, new Byte(useAllDownloader ? (byte) 1 : (byte) 0), fileName, new Long(fileSize), fileDownloadUrls, downloadPath}, null, changeQuickRedirect, 3171750);
            return;
        }
        try {
            if (SecondPageConfig.getInstance().isFileDownloadPageOpen()) {
                ISecondPage secondPage = getISecondPageInstance();
                if (secondPage == null) return;
                secondPage.startFileDownload(context, appId, useAllDownloader, fileName, fileSize, fileDownloadUrls, downloadPath);
            }
        } catch (Exception e) {
            IMUILog.e(e, "SecondPageUtils::getWebViewPage");
        }
    }

    public static void startWebViewPage(Context context, String url, String title) {
        if (PatchProxy.isSupport(new Object[]{context, url, title}, null, changeQuickRedirect, 16356632)) {
            PatchProxy.accessDispatch(new Object[]{context, url, title}, null, changeQuickRedirect, 16356632);
            return;
        }
        try {
            if (SecondPageConfig.getInstance().isWebViewPageOpen()) {
                ISecondPage secondPage = getISecondPageInstance();
                if (secondPage == null) return;
                secondPage.startWebView(context, url, title);
            }
        } catch (Exception e) {
            IMUILog.e(e, "SecondPageUtils::getWebViewPage");
        }
    }

    private static ISecondPage getISecondPageInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 10984119)) {
            return (ISecondPage) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 10984119);
        }
        // Returns whatever ServiceManager has registered for ISecondPage; callers treat null as
        // "no implementation" and do nothing.
        return ServiceManager.getService(ISecondPage.class);
    }
}

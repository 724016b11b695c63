/*
 * Plugs VideoUploader3 into the upload flow inherited from AbUploadVideoJsHandler, handing out a
 * new instance on each getUploadVideo call unless PatchProxy forwards the call and supplies the
 * result.
 */
package com.sankuai.merchant.h5.jshandler;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.VideoUploader3;
import unnamed.WebViewVideoUploader;

public class GeneralUploadVideoJsHandler extends AbUploadVideoJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1993953969533283318L);
    }

    @Override
    public WebViewVideoUploader.UploadCallback getUploadVideo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GeneralUploadVideoJsHandler.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5933834) ? (WebViewVideoUploader.UploadCallback) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5933834) : new VideoUploader3();
    }
}

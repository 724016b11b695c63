/*
 * Wraps a list of URL strings behind getUrlList and setUrlList. The same reference is stored and
 * returned, and it stays null until setUrlList is called.
 */
package com.meituan.fd.xiaodai.ocr.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class UploadDataBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UploadDataBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c6aecb5ffc949f7c51ad243fe9a69b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c6aecb5ffc949f7c51ad243fe9a69b5", new Class[0], Void.TYPE);
        }
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    /**
     * Null for a new instance, and setUrlList accepts null as well.
     */
    private List<String> urlList;
}

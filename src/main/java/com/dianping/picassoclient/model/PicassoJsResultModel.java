/*
 * Plain data holder with two string-to-string maps, js and version, and an int sourceType. The
 * constructor starts both maps empty so callers can put entries without a null check, unless
 * PatchProxy reports a patch for it, in which case the patched body runs instead and the maps are
 * left null.
 */
package com.dianping.picassoclient.model;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class PicassoJsResultModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Map<String,String> js;

    public Map<String,String> version;

    public int sourceType;

    static {
        a.c(2970541781628234539L);
    }

    public PicassoJsResultModel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7903416)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7903416);
            return;
        }
        this.js = new HashMap();
        this.version = new HashMap();
    }

}

/*
 * Base configuration for a web container. Subclasses must supply title-bar resources and may
 * override the JS handler map, which is null by default. All callers of getJsbPerformer share one
 * bridge performer per instance, created on first use.
 */
package com.sankuai.merchant.h5.configuration;

import com.dianping.titansadapter.AbstractJSBPerformer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.h5.MerchantJSBPerformer;

import java.util.HashMap;

public abstract class BaseWebConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected AbstractJSBPerformer jsbPerformer;

    public HashMap<String, Class<?>> getJsHandlerMap() {
        return null;
    }

    public abstract TitleBarResources getTitleBarResources();

    public AbstractJSBPerformer getJsbPerformer() {
        // If PatchProxy reports support for this call, the dispatched result is returned, and the
        // lazy creation below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a20a90c4ed43f90b15a81d75bb6e1a91", 4611686018427387904L)) {
            return (AbstractJSBPerformer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a20a90c4ed43f90b15a81d75bb6e1a91");
        }
        if (jsbPerformer == null) {
            jsbPerformer = new MerchantJSBPerformer();
        }
        return jsbPerformer;
    }
}

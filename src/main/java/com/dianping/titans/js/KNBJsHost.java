package com.dianping.titans.js;

import android.app.Activity;

import com.sankuai.titans.base.Titans;
import com.sankuai.titans.protocol.adaptor.ITitansAppAdaptor;
import com.sankuai.titans.protocol.webcompat.elements.DynamicTitleBarEntity;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * the bridge host of a KNB web page (KNBWebCompat). Beside the common host it gives the dynamic
 * title bar the app configured (its Titans adaptor), which then owns the title (setTitle leaves
 * it alone).
 */
public abstract class KNBJsHost extends CommonJsHost {
    public KNBJsHost(Activity activity) {
        super(activity);
    }

    /** The app's dynamic title bar, or null when pages use the plain one. */
    public DynamicTitleBarEntity getDynamicTitleBar() {
        ITitansAppAdaptor adaptor = Titans.getAppAdaptor();
        return adaptor == null ? null : adaptor.getDynamicTitleBar();
    }
}

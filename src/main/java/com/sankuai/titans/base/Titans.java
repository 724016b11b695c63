package com.sankuai.titans.base;

import android.content.Context;

import com.sankuai.titans.protocol.adaptor.ITitansAppAdaptor;
import com.sankuai.titans.protocol.services.IServiceManager;

/**
 * Plain stand-in for the entry of the Titans web-container SDK (the maker's own, not served). It
 * keeps the host app's adaptor; TitansFragment shows pages in Android's own WebView with it.
 */
public class Titans {
    private static volatile ITitansAppAdaptor appAdaptor;

    public static void init(Context context, ITitansAppAdaptor adaptor) {
        appAdaptor = adaptor;
    }

    /** The adaptor given to init, or null before init. */
    public static ITitansAppAdaptor getAppAdaptor() {
        return appAdaptor;
    }

    public static IServiceManager serviceManager() {
        return appAdaptor == null ? null : appAdaptor.getServiceManager();
    }
}

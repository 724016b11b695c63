/*
 * Web view manager registered as MRNTitansWebView that inherits everything from
 * MRNTitansWebViewManager except view creation and the name. Each new view is an
 * MRNTitansWebViewWrapper built on the themed context, and both overrides first offer the call to
 * PatchProxy.
 */
package com.meituan.android.mrn.component.mrnwebview;

import android.support.annotation.NonNull;

import com.facebook.common.logging.FLog;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNNewTitansWebViewManager extends MRNTitansWebViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static{
        Paladin.record(3014625418800892388L);
    }

    @NonNull
    @Override
    public MRNTitansWebViewWrapper createViewInstance(@NonNull ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext},this, changeQuickRedirect,8159508)) {
            return (MRNTitansWebViewWrapper)PatchProxy.accessDispatch(new Object[]{reactContext},this, changeQuickRedirect,8159508);
        }
        FLog.i("MRNTitansWebViewWrapper", "createViewInstance MRNTitansWebView");
        return new MRNTitansWebViewWrapper(reactContext);
    }

    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect,1408570)) {
            return (String)PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect,1408570);
        }
        // React Native looks the component up by this string, so renaming it breaks the references
        // on the JS side.
        return "MRNTitansWebView";
    }
}

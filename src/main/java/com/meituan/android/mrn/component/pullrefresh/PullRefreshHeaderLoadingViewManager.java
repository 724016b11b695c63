/*
 * Provides the React Native view manager that creates PullRefreshHeaderLoadingView instances and
 * passes three JS props on to them. The two image props arrive as maps with optional "uri" and
 * "sceneToken" keys. A missing key becomes an empty string, and a null map is ignored, so the view
 * is left unchanged. Every method first checks PatchProxy using the static changeQuickRedirect and
 * that method's own numeric id. When PatchProxy reports support, the call is handed to
 * accessDispatch and the body below never runs.
 */
package com.meituan.android.mrn.component.pullrefresh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The annotation name and getName both use REACT_CLASS, so the module name and the manager's
 * registered name cannot drift apart.
 */
@ReactModule(name = PullRefreshHeaderLoadingViewManager.REACT_CLASS)
public class PullRefreshHeaderLoadingViewManager extends SimpleViewManager<PullRefreshHeaderLoadingView> {

    public static final String REACT_CLASS = "MRNPullRefreshHeaderLoadingView";
    /**
     * A static redirect shared by all instances. Each method copies it into a local and passes it
     * to PatchProxy together with its own id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8591279490955463625L);
    }

    @NonNull
    @Override
    public PullRefreshHeaderLoadingView createViewInstance(@NonNull ThemedReactContext reactContext) {
        Object[] os = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingViewManager.changeQuickRedirect;
        // When patched, the view comes from accessDispatch instead, and it is cast back to the
        // view type.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6395708)) {
            return (PullRefreshHeaderLoadingView) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6395708);
        }
        // A new header view is created for each instance React asks for, bound to the themed
        // context it was given.
        return new PullRefreshHeaderLoadingView(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10793384)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10793384);
        }
        return REACT_CLASS;
    }

    @ReactProp(name = "loadingImgSource")
    public void setPullRefreshingImageDrawable(PullRefreshHeaderLoadingView headerLoadingView, @Nullable ReadableMap src) {
        Object[] os = {headerLoadingView, src};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1912581)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1912581);
            return;
        }
        if (src == null) {
            return;
        }
        // An absent key falls back to an empty string. For example, {"uri": "a.png"} gives uri
        // "a.png" and token "".
        String uri = src.hasKey("uri") ? src.getString("uri") : "";
        String token = src.hasKey("sceneToken") ? src.getString("sceneToken") : "";
        // The pair is forwarded as the image shown while a refresh is running.
        headerLoadingView.setPullRefreshingImageDrawable(uri, token);
    }

    @ReactProp(name = "idleImgSource")
    public void setPullStartImageDrawable(PullRefreshHeaderLoadingView headerLoadingView, @Nullable ReadableMap src) {
        Object[] os = {headerLoadingView, src};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11658523)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11658523);
            return;
        }
        // Same null guard as the loading image, so a null idle source leaves the current idle
        // image alone.
        if (src == null) {
          return;
        }
        String uri = src.hasKey("uri") ? src.getString("uri") : "";
        String token = src.hasKey("sceneToken") ? src.getString("sceneToken") : "";
        // The pair is forwarded as the image shown when a pull starts.
        headerLoadingView.setPullStartImageDrawable(uri, token);
    }

    /**
     * With defaultBoolean true, the tip is shown whenever the prop is not set.
     */
    @ReactProp(name = "tipVisible", defaultBoolean = true)
    public void setTipVisible(PullRefreshHeaderLoadingView headerLoadingView, Boolean tipVisible) {
        Object[] os = {headerLoadingView, tipVisible};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3965200)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3965200);
            return;
        }
        headerLoadingView.setTipVisible(tipVisible);
    }
}

/*
 * Manages the cover image element: it creates MPCoverImageView instances that all share the
 * IFileModule given at construction, and maps incoming props onto them. The src and placeholder
 * props pass through resolveSource, which leaves empty, scheme-qualified and inline base64 values
 * unchanged and turns anything else into an app-scoped file path. A referrerPolicy of "origin"
 * builds a Referer header from the running app's id and version. Dropped views are released on the
 * main thread, and image load and error events are exported as bindload and binderror. Every
 * method, the constructor included, first offers itself to PatchProxy under its own numeric id.
 */
package com.meituan.msc.mmpviews.coverimage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.MSCWritableMap;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.jse.module.annotations.ReactModule;
import com.meituan.msc.lib.interfaces.IFileModule;
import com.meituan.msc.mmpviews.image.MPImageShadowNode;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewManager;
import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import unnamed.BaseUiNode;
import unnamed.ImageEvent;
import unnamed.Logger11;
import unnamed.MapBuilder3;
import unnamed.MPContextHelper;
import unnamed.StyleValueUtil;
import unnamed.ThemedContext;

@ReactModule(name = "MSCCoverImageView")
public class MPCoverImageManager extends MPShellDelegateViewManager<MPCoverImageView, MPImageShadowNode, BaseUiNode> {
    /**
     * Read by every patch check in this class; because it is static, it applies to all manager
     * instances at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matches a leading run of word characters followed by "://", so any scheme-qualified source,
     * including one already in the app file scheme, counts as resolved; the ^ anchor limits find()
     * to the start of the string.
     */
    public static final Pattern schemePattern;
    //base64 正则
    public static final Pattern base64Pattern;

    /**
     * The file module stored here is handed to every view that createViewInstance builds, so all
     * views from one manager share it.
     */
    public MPCoverImageManager(Context context, IFileModule defaultFileModule) {
        Object[] objArr = {context, defaultFileModule};
        ChangeQuickRedirect changeQuickRedirect = MPCoverImageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12097643)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12097643);
            return;
        }
        MPContextHelper.init(context);

        this.fileModule = defaultFileModule;
    }

    /**
     * Views that were already created keep the module reference they received; reassigning this
     * field affects only views created afterwards.
     */
    public IFileModule fileModule;

    static {
        Paladin.c(5356565501065037381L);
        schemePattern = Pattern.compile("^[\\w]+://");
        // Needs "data:image/", a subtype of lowercase letters or asterisks, ";base64," and at
        // least one base64 character; find() lets the match start anywhere in the source.
        base64Pattern = Pattern.compile("data:image/[\\*a-z]+;base64,([a-zA-Z0-9\\+/=]+)");
    }

    @Override
    public MPImageShadowNode createShadowNodeInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MPCoverImageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7627623)) {
            return (MPImageShadowNode) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7627623);
        }
        return new MPImageShadowNode();
    }

    @Override
    public Class<MPImageShadowNode> getShadowNodeClass() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MPCoverImageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12274108)) {
            return (Class) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12274108);
        }
        return MPImageShadowNode.class;
    }

    @Override
    @NonNull
    public MPCoverImageView createViewInstance(@NonNull ThemedContext reactContext) {
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = MPCoverImageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16613673)) {
            return (MPCoverImageView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16613673);
        }
        // The file module is attached before the view is returned, so it is already in place when
        // the first prop setter runs.
        MPCoverImageView mpCoverImageView = new MPCoverImageView(reactContext);
        mpCoverImageView.setFileModule(this.fileModule);
        return mpCoverImageView;
    }

    @Override
    public void onDropViewInstance(final MPCoverImageView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = MPCoverImageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 529847)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 529847);
            return;
        }
        // The base-class drop runs synchronously first; only the release below may be deferred.
        super.onDropViewInstance(view);

        // the view must be released on the main thread
        if (UiThreadUtil.isOnUiThread()) {
            view.release();
        } else {
            // Off the UI thread, release is posted to the main looper and runs after this method
            // returns; the anonymous Runnable keeps the view reachable until then.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    view.release();
                }
            });
        }
    }

    @Override
    @NonNull
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MPCoverImageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2151902)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2151902);
        }
        return "MSCCoverImageView";
    }

    /**
     * Returns null for any context that is not a ThemedContext. Both callers treat null as "no app
     * info" and fall back: resolveSource returns the source unchanged, and setReferrerPolicy sets
     * no header.
     */
    private ReactApplicationContext getReactContext(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MPCoverImageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12798911)) {
            return (ReactApplicationContext) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12798911);
        }
        if (!(context instanceof ThemedContext)) {
            return null;
        }
        return ((ThemedContext) context).getReactApplicationContext();
    }

    /**
     * The pass-through checks run in order: empty, then scheme prefix, then the inline-image test.
     * Only a source that fails all three is rewritten into an app-scoped path.
     */
    private String resolveSource(Context context, String source) {
        Object[] objArr = {context, source};
        ChangeQuickRedirect changeQuickRedirect = MPCoverImageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4538890)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4538890);
        }
        if (TextUtils.isEmpty(source)) {
            return source;
        } else if (schemePattern.matcher(source).find()) {
            return source;
        } else {
            // With E() on, any string starting with "data:image/" passes through without its
            // remainder being checked; with it off, the stricter base64Pattern must match
            // somewhere in the string.
            if (MSCRenderConfig.E()) {
                if (source.startsWith("data:image/")) {
                    return source;
                }  // else走前面的绝对路径 做相对路径处理
            } else {
                if (base64Pattern.matcher(source).find()) {
                    return source;
                }
            }
        }

        ReactApplicationContext reactContext = getReactContext(context);
        if (reactContext == null) {  //空的时候不拼接规则
            return source;
        }

        return "mscfile://" + "msc_" + reactContext.getRuntimeDelegate().getAppId() + source;
    }

    /**
     * Unlike placeholder, a null or empty url is not skipped: resolveSource returns it unchanged
     * and it still reaches view.setSource.
     */
    @ReactProp(name = "src")
    public void setSource(MPCoverImageView view, @Nullable String url) {
        Object[] objArr = {view, url};
        ChangeQuickRedirect changeQuickRedirect = MPCoverImageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13790204)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13790204);
            return;
        }
        view.setSource(resolveSource(view.getContext(), url));
    }

    @ReactProp(name = "webp")
    public void setTransformToWebp(MPCoverImageView view, @Nullable Dynamic transformToWebp) {
        Object[] objArr = {view, transformToWebp};
        ChangeQuickRedirect changeQuickRedirect = MPCoverImageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9133953)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9133953);
            return;
        }
        // A null Dynamic leaves the view's current webp setting untouched instead of turning it
        // off.
        if (transformToWebp == null) {
            return;
        }
        view.setTransformToWebp(StyleValueUtil.isTruthy(transformToWebp));
    }

    @ReactProp(name = "markerId")
    public void setMarkerId(MPCoverImageView view, String markerId) {
        Object[] objArr = {view, markerId};
        ChangeQuickRedirect changeQuickRedirect = MPCoverImageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10118170)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10118170);
            return;
        }
        // While I() is false, markerId props are dropped, so the view keeps whatever marker id it
        // already had, which starts as null.
        if (!MSCRenderConfig.I()) {
            return;
        }

        view.setMarkerId(markerId);
    }

    @ReactProp(name = "placeholder")
    public void setPlaceHolder(MPCoverImageView view, String placeholder) {
        Object[] objArr = {view, placeholder};
        ChangeQuickRedirect changeQuickRedirect = MPCoverImageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16546289)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16546289);
            return;
        }
        // Empty placeholders return early, so clearing this prop does not clear a placeholder that
        // was set before.
        if (TextUtils.isEmpty(placeholder)) {
            return;
        }
        view.setPlaceHolder(resolveSource(view.getContext(), placeholder));
    }

    @ReactProp(name = "referrerPolicy")
    public void setReferrerPolicy(MPCoverImageView view, String referrerPolicy) {
        Object[] objArr = {view, referrerPolicy};
        ChangeQuickRedirect changeQuickRedirect = MPCoverImageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 394742)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 394742);
            return;
        }
        // Only the exact value "origin" does anything; every other value, null included, leaves
        // the view's headers as they were.
        if (TextUtils.equals(referrerPolicy, "origin")) {
            MSCWritableMap header = new MSCWritableMap();
            ReactApplicationContext reactContext = getReactContext(view.getContext());
            if (reactContext == null) {
                return;
            }
            String appId = reactContext.getRuntimeDelegate().getAppId();
            String version = reactContext.getRuntimeDelegate().getAppVersion();
            // Without both an app id and a version, no header is set at all, so a partial Referer
            // is never produced.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(version)) {
                return;
            }
            // The Referer is a fixed host prefix followed by appId, version and "page-frame.html";
            // for appId "demo" and version "1.0" the path part is "demo/1.0/page-frame.html".
            String referer = "https://servicewechat.com/" + appId + "/" + version + "/page-frame.html";
            header.putString("Referer", referer);
            view.setHeaders(header);
            Logger11.info("MPCoverImageManager", "setReferrerPolicy referer:" + referer);
        }
    }

    @Override
    @Nullable
    public Map getExportedCustomDirectEventTypeConstants() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MPCoverImageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14063330)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14063330);
        }

        // The event name ImageEvent produces for code 2 is registered as the bindload handler and
        // the one for code 1 as binderror, so script handlers are looked up by these registration
        // names.
        return MapBuilder3.mapOf(ImageEvent.eventName(2), MapBuilder3.mapOf("registrationName", "bindload"), ImageEvent.eventName(1), MapBuilder3.mapOf("registrationName", "binderror"));
    }
}

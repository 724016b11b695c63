/*
 * Builds and carries one pre-render request for a page URI. getPreRenderData derives the bundle
 * name from the URI's entry and biz, and takes the component name from the URI or, failing that,
 * from a lookup by bundle name. It copies the query parameters into a Bundle of strings and stores
 * the timeout and the caller's callback. The object is itself an IMCPreRenderCallback and relays
 * success and error to the stored callback when one is set. Equality and hashing use only bundle
 * name and component name, so two requests for the same page match even when their timeout,
 * properties or callback differ.
 */
package com.meituan.doraemon.sdk.prerender;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.react.ReactPackage;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.sdk.base.MCConstants;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MCPreRenderData implements MCPreRenderProducer.IMCPreRenderCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("4532d7c0ec87eb55f7632f1441856fb8");
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Stored exactly as the caller passed it to getPreRenderData; no unit or range check happens
     * here.
     */
    public int timeOut;

    @NonNull
    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(@NonNull String bundleName) {
        this.bundleName = bundleName;
    }

    /**
     * getPreRenderData sets this from MCConstants.buildBundleName before returning, and both
     * equals and hashCode depend on it.
     */
    @NonNull
    public String bundleName;

    @NonNull
    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    /**
     * Holds the URI's own component when it is non-empty, otherwise the name found for the bundle
     * name.
     */
    public String componentName;

    @Nullable
    public Bundle getInitialProperties() {
        return initialProperties;
    }

    public void setInitialProperties(@Nullable Bundle initialProperties) {
        this.initialProperties = initialProperties;
    }

    /**
     * Each value is the string value of a URI query parameter, keyed by the parameter name.
     */
    @Nullable
    public Bundle initialProperties;

    @Nullable
    public List<ReactPackage> getReactPackageList() {
        return reactPackageList;
    }

    public void setReactPackageList(@Nullable List<ReactPackage> reactPackageList) {
        this.reactPackageList = reactPackageList;
    }

    @Nullable
    public List<ReactPackage> reactPackageList;

    @Nullable
    public MCPreRenderProducer.IMCPreRenderCallback getPreRenderCallback() {
        return preRenderCallback;
    }

    public void setPreLoadCallback(@Nullable MCPreRenderProducer.IMCPreRenderCallback preRenderCallback) {
        this.preRenderCallback = preRenderCallback;
    }

    @Nullable
    public MCPreRenderProducer.IMCPreRenderCallback preRenderCallback;

    /**
     * Returns null when the URI is null or yields no entry, so callers must check the result
     * before using it. Otherwise every field except reactPackageList is filled in.
     */
    public static MCPreRenderData getPreRenderData(Uri uri, int timeOut,
                                                   MCPreRenderProducer.IMCPreRenderCallback callback) {
        // When PatchProxy reports support for this call, the result comes from its dispatch and
        // the body below is skipped; the same guard opens each method below.
        if (PatchProxy.isSupport(new Object[]{uri, new Integer(timeOut), callback}, null, changeQuickRedirect, true, "5acc06f26b126a1b3aa3d46a3ad0b73a", 4611686018427387904L)) {
            return (MCPreRenderData) PatchProxy.accessDispatch(new Object[]{uri, new Integer(timeOut), callback}, null, changeQuickRedirect, true, "5acc06f26b126a1b3aa3d46a3ad0b73a");
        }
        if (uri == null) {
            return null;
        }

        String bundleName;
        String componentName;
        // 根据uri构建bundle
        String entry = CommonUtils.getEntryByUri(uri);
        // The bundle name is built from the entry, so without an entry there is no page to
        // pre-render.
        if (TextUtils.isEmpty(entry)) {
            return null;
        }
        bundleName = MCConstants.buildBundleName(MCPreRenderPageRouterHandler.getBizByUri(uri), entry);
        // 选择使用从uri中取出的、或根据bundlename获取到的组件名
        String tempComponentName = CommonUtils.getComponentByUri(uri);
        // For example, a URI whose component query gives "home" uses "home" directly, while a URI
        // without one falls back to the lookup by the bundle name built above.
        componentName = TextUtils.isEmpty(tempComponentName) ? MCPreRenderPageRouterHandler
                .getComponentByBundleName(bundleName) : tempComponentName;
        // 构建参数
        MCPreRenderData data = new MCPreRenderData();
        data.setBundleName(bundleName);
        data.setComponentName(componentName);
        data.setTimeOut(timeOut);
        Bundle bundle = new Bundle();
        // Empty parameter names are skipped. For a repeated key, Uri.getQueryParameter returns
        // only the first value, so later values are lost. A URI with no query still gets an empty
        // Bundle rather than null.
        for (String param : uri.getQueryParameterNames()) {
            if (!TextUtils.isEmpty(param)) {
                bundle.putString(param, uri.getQueryParameter(param));
            }
        }
        data.setInitialProperties(bundle);
        // 设置回调
        data.setPreLoadCallback(callback);
        return data;
    }

    @Override
    public void onPreLoadError(MCPreRenderErrorType errorType) {
        if (PatchProxy.isSupport(new Object[]{errorType}, this, changeQuickRedirect, false, "a4444b412693e0393214c5d9c7b805b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorType}, this, changeQuickRedirect, false, "a4444b412693e0393214c5d9c7b805b6");
            return;
        }
        // Relays the result to the callback the caller supplied, so this object can be handed to
        // the producer in place of that callback.
        if (preRenderCallback != null) {
            preRenderCallback.onPreLoadError(errorType);
        }
    }

    @Override
    public void onPreLoadSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45c7d9c174e3092b07befc49a2d3c35a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45c7d9c174e3092b07befc49a2d3c35a");
            return;
        }
        if (preRenderCallback != null) {
            preRenderCallback.onPreLoadSuccess();
        }
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66c2cf9f2c87a5e1c8cd2baab803be83", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "66c2cf9f2c87a5e1c8cd2baab803be83");
        }
        // A null bundle name seeds the hash with 31, and a null component name leaves it
        // unchanged. For example, if both are null the hash is 31. This matches equals, which uses
        // the same two fields and treats two nulls as equal through TextUtils.equals.
        int result = bundleName != null ? bundleName.hashCode() : 31;
        result = componentName != null ? 31 * result + componentName.hashCode() : result;
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "9048f9bb50698a4d00ebfa5253a0e9da", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "9048f9bb50698a4d00ebfa5253a0e9da");
        }
        // The instanceof check also rejects null, so equals(null) returns false.
        if (!(object instanceof MCPreRenderData)) {
            return false;
        }
        MCPreRenderData data = (MCPreRenderData) object;
        return TextUtils.equals(data.getBundleName(), this.getBundleName())
                && TextUtils.equals(data.getComponentName(), this.getComponentName());
    }
}

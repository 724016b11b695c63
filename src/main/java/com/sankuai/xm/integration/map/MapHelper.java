/*
 * Routes map display to one pluggable IMap implementation held by a shared instance. Callers
 * register an implementation with setMapProxy on the getInstance() object, and later showLocation
 * calls are forwarded to it. If none is registered, a toast is shown instead. buildMap is a
 * separate static entry point that returns a new MapBuilder for the given context. In each method
 * that has a PatchProxy check, a reported replacement takes the call first.
 */
package com.sankuai.xm.integration.map;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;

/**
 * 地图助手， 统一封装地图展示
 */
public class MapHelper implements IMap {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * sInstance is created when HOLDER is first used, from getInstance, so class initialization
     * builds the shared instance lazily and only once.
     */
    private static final class HOLDER {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final MapHelper sInstance = new MapHelper();
    }

    public static MapBuilder buildMap(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "f109220b70748c5c87759162f99942ce", 4611686018427387904L, new Class[]{Context.class}, MapBuilder.class)) {
            return (MapBuilder) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "f109220b70748c5c87759162f99942ce", new Class[]{Context.class}, MapBuilder.class);
        }
        return new MapBuilder(context);
    }


    /**
     * Target of every showLocation call; it stays null until setMapProxy runs, and passing null to
     * setMapProxy brings back the toast fallback.
     */
    private IMap mMapProxy;

    public static MapHelper getInstance() {

        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2b0daf7c00362f8cab935fffa9b24276", 4611686018427387904L, new Class[0], MapHelper.class) ? (MapHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2b0daf7c00362f8cab935fffa9b24276", new Class[0], MapHelper.class) : HOLDER.sInstance;
    }

    public MapHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84af5208caa417dc119ec1fc5421b718", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84af5208caa417dc119ec1fc5421b718", new Class[0], Void.TYPE);
        }
    }


    public void setMapProxy(IMap mapProxy) {
        this.mMapProxy = mapProxy;
    }

    @Override
    public void showLocation(Context context, MapParams mapParams) {
        if (PatchProxy.isSupport(new Object[]{context, mapParams}, this, changeQuickRedirect, false, "04c5e8175d23eabaa5d27b471b5d895c", 4611686018427387904L, new Class[]{Context.class, MapParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, mapParams}, this, changeQuickRedirect, false, "04c5e8175d23eabaa5d27b471b5d895c", new Class[]{Context.class, MapParams.class}, Void.TYPE);
            return;
        }
        // With no proxy registered, the location cannot be shown, so the context is only used for
        // a toast saying no map package is integrated.
        if (mMapProxy != null) {
            mMapProxy.showLocation(context, mapParams);
        } else {
            ToastUtils.showToast(context, "没集成地图包!");
        }
    }

}

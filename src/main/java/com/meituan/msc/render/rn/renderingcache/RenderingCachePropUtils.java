/*
 * Attaches rendering-cache data to Android views and wires up their clicks. getCacheData keeps one
 * CacheData per view in a view tag and creates it on first use. bindLxData fills that object's mv
 * field from a ReadableMap and hands it to the renderer's RenderingCacheLx, while handleClick
 * later reads its mc field to report the click. setClickListener installs a listener that calls
 * dispatchClick, which calls handleClick; handleClick first tears down the cached view tree and
 * then either goes back or starts an activity for the URL. Both binding methods act only when the
 * view's context is a MiniAppContext, which is how views of the cached tree are recognised.
 */
package com.meituan.msc.render.rn.renderingcache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ActivityUtils2;
import unnamed.Logger11;
import unnamed.MiniAppContext;

public class RenderingCachePropUtils {
    /**
     * When PatchProxy reports a redirect for a method through this field, that method's call is
     * dispatched there and its body below is skipped; every method in both classes begins with
     * this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7576509458805538215L);
    }

    /**
     * Returns the CacheData stored under the native_rendering_cache_view_prop tag. When the tag is
     * missing or holds another type, an empty CacheData is created and stored, so repeated calls
     * on one view share a single object; a null view gives null.
     */
    public static RenderingCacheApi.CacheData getCacheData(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, 3208295)) {
            return (RenderingCacheApi.CacheData) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, 3208295);
        }
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(R.id.native_rendering_cache_view_prop);
        RenderingCacheApi.CacheData result = null;
        if (tag instanceof RenderingCacheApi.CacheData) {
            result = (RenderingCacheApi.CacheData) tag;
        }
        if (result == null) {
            result = new RenderingCacheApi.CacheData();
            view.setTag(R.id.native_rendering_cache_view_prop, result);
        }
        return result;
    }

    public static String getStringProp(ReadableMap readableMap, String key) {
        if (PatchProxy.isSupport(new Object[]{readableMap, key}, null, changeQuickRedirect, 10543909)) {
            return (String) PatchProxy.accessDispatch(new Object[]{readableMap, key}, null, changeQuickRedirect, 10543909);
        }
        // Null when the map is null or lacks the key, otherwise whatever getString returns for
        // that key.
        if (readableMap != null && readableMap.hasKey(key)) {
            return readableMap.getString(key);
        }
        return null;
    }

    private static void handleClick(View view, String clickUrl) {
        if (PatchProxy.isSupport(new Object[]{view, clickUrl}, null, changeQuickRedirect, 13637411)) {
            PatchProxy.accessDispatch(new Object[]{view, clickUrl}, null, changeQuickRedirect, 13637411);
            return;
        }
        Logger11.info("RenderingCachePropUtils", "onClick clickUrl:" + clickUrl + " view.getId:" + view.getId());
        Activity activity = null;
        RenderingCacheRenderer renderer = null;
        Context context = view.getContext();
        // The renderer's tree is removed before navigating, so the cached page no longer covers
        // the container once the click leaves it; outside a MiniAppContext, activity stays null
        // and navigateBack does nothing.
        if (context instanceof MiniAppContext) {
            renderer = ((MiniAppContext) context).getRenderingCacheRenderer();
            activity = renderer.getActivity();
            renderer.removeViewTree();
        }
        // navigateBack is a reserved value that is handled as a back press rather than parsed as a
        // URL.
        if (TextUtils.equals("navigateBack", clickUrl)) {
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (!TextUtils.isEmpty(clickUrl)) {
            try {
                // The intent carries only the parsed URI as its data, so the system picks the
                // target from the URL; a parse or launch failure is logged and does not stop the
                // click report below.
                Intent intent = new Intent();
                intent.setData(Uri.parse(clickUrl));
                ActivityUtils2.startActivitySafely(view.getContext(), intent);
            } catch (Throwable t) {
                Logger11.error("RenderingCachePropUtils", t, "onClick clickUrl:" + clickUrl + ", url error!");
            }
        }
        // The click is reported even though the tree was already removed, using the tracking
        // fields in mc together with the view's tag value; nothing is sent without mc or outside a
        // MiniAppContext.
        RenderingCacheApi.CacheData cacheData = RenderingCachePropUtils.getCacheData(view);
        if (cacheData != null) {
            if (cacheData.mc != null && renderer != null) {
                RenderingCacheLx lxHelper = renderer.getLxHelper();
                if (lxHelper != null) {
                    lxHelper.sendClick(cacheData.mc.channel,
                            cacheData.mc.pageInfoKey, cacheData.mc.cid, cacheData.mc.bid, cacheData.mc.data, cacheData.tag);
                }
            }
        }
    }

    public static void setClickListener(View view, String clickUrl) {
        if (PatchProxy.isSupport(new Object[]{view, clickUrl}, null, changeQuickRedirect, 10101895)) {
            PatchProxy.accessDispatch(new Object[]{view, clickUrl}, null, changeQuickRedirect, 10101895);
            return;
        }
        // Views with an empty URL, or outside a cached rendering context, keep their current
        // listener; otherwise any earlier click listener is replaced.
        if (TextUtils.isEmpty(clickUrl)) {
            return;
        }
        if (!RenderingCacheRenderer.isRenderingContext(view.getContext())) {
            return;
        }
        Logger11.warn("RenderingCachePropUtils", "setClickListener:" + clickUrl + " view.getId:" + view.getId());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(v, clickUrl);
            }
        });
    }

    public static void bindLxData(View view, ReadableMap map) {
        if (PatchProxy.isSupport(new Object[]{view, map}, null, changeQuickRedirect, 5220112)) {
            PatchProxy.accessDispatch(new Object[]{view, map}, null, changeQuickRedirect, 5220112);
            return;
        }
        if (view == null) {
            return;
        }
        if (!RenderingCacheRenderer.isRenderingContext(view.getContext())) {
            return;
        }
        // The view's mv data is replaced by a LxBean built from map, and that same CacheData
        // object is then handed to the renderer's lx helper.
        RenderingCacheApi.CacheData cacheData = getCacheData(view);
        if (cacheData != null) {
            cacheData.mv = RenderingCacheApi.LxBean.from(map);
        }
        if (!(view.getContext() instanceof MiniAppContext)) {
            return;
        }
        MiniAppContext context = (MiniAppContext) view.getContext();
        RenderingCacheRenderer renderer = context.getRenderingCacheRenderer();
        if (renderer != null) {
            RenderingCacheLx lxHelper = renderer.getLxHelper();
            if (lxHelper != null) {
                lxHelper.addCacheData(cacheData);
            }
        }
    }

    /**
     * Public entry point to the click handling, also used by the listener installed in
     * setClickListener.
     */
    public static void dispatchClick(View view, String clickUrl) {
        handleClick(view, clickUrl);
    }
}

/*
 * Preloads images listed in the host's plugin parameters so they are already fetched when a page
 * needs them. onRequest and setHost both run the same preloadImages pass. That pass reads the
 * "images" array and hands each entry's "url" to preloadImage, which skips empty strings and
 * starts a Picasso request on the UI thread. No instance state is kept, so each call issues the
 * requests again. Every method first asks PatchProxy whether a replacement is registered and, if
 * so, dispatches to it instead of running its own body.
 */
package com.meituan.doraemonplugin.plugins.preloadimage;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContainerHostPlugin;
import unnamed.PluginContext;
import unnamed.PluginHandler;

public class MCPreloadImagePlugin implements ContainerHostPlugin, PluginHandler {
    /**
     * Static hook read by every method below; when PatchProxy.isSupport accepts it, accessDispatch
     * runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7486759936143890682L);
    }

    @Override
    public void onRequest(PluginContext pluginContext) {
        Object[] args = {pluginContext};
        ChangeQuickRedirect changeQuickRedirect = MCPreloadImagePlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9302774)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9302774);
            return;
        }
        // onRequest and setHost do the same work, so the preload runs on whichever of the two the
        // container calls, or on both.
        preloadImages(pluginContext);
    }

    @Override
    public void setHost(PluginContext pluginContext) {
        Object[] args = {pluginContext};
        ChangeQuickRedirect changeQuickRedirect = MCPreloadImagePlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6168742)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6168742);
            return;
        }
        preloadImages(pluginContext);
    }

    private void preloadImages(PluginContext pluginContext) {
        Object[] args = {pluginContext};
        ChangeQuickRedirect changeQuickRedirect = MCPreloadImagePlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13805905)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13805905);
            return;
        }
        JSONObject parameters = pluginContext.getParameters();
        final Context context = pluginContext.getContext();
        // A missing parameters object or context makes the whole call a no-op.
        if (parameters != null && context != null) {
            // optJSONArray yields null when "images" is absent or is not an array; the next check
            // handles that along with an empty array.
            JSONArray images = parameters.optJSONArray("images");
            if (images != null && images.length() > 0) {
                int length = images.length();
                for (int i = 0; i < length; i++) {
                    // The try sits inside the loop, so a non-object entry is logged and skipped
                    // while later entries still load; for example [{"url":"a"}, 5, {"url":"b"}]
                    // preloads a and b.
                    try {
                        JSONObject image = images.getJSONObject(i);
                        if (image.has("url")) {
                            preloadImage(context, image.optString("url"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void preloadImage(final Context context, final String url) {
        Object[] args = {context, url};
        ChangeQuickRedirect changeQuickRedirect = MCPreloadImagePlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13108907)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13108907);
        } else if (!TextUtils.isEmpty(url)) {
            // The Picasso request is built inside a Runnable handed to UIThreadUtil, so it runs on
            // the UI thread whichever thread preloadImages was called from.
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Picasso.L0(context).x0(url).A(DiskCacheStrategy.SOURCE).l0();
                }
            });
        }
    }
}

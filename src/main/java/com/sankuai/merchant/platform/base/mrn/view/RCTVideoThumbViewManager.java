/*
 * Exposes a plain ImageView to React Native as KDBVideoThumbView and shows an image loaded from
 * the videoPath prop. createViewInstance builds the view with center-crop scaling, and the bridge
 * then calls setVideoPath each time the prop is set, handing the loader that same view as its
 * target. When PatchProxy dispatches, its result or handling replaces the method body.
 */
package com.sankuai.merchant.platform.base.mrn.view;

import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.CacheConfig2;
import unnamed.ImageLoader5;

public class RCTVideoThumbViewManager extends SimpleViewManager<ImageView> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6485694643874349455L);
    }

    @ReactProp(name = "videoPath")
    public void setVideoPath(ImageView imgView, String videoPath) {
        if (PatchProxy.isSupport(new Object[]{imgView, videoPath}, this, changeQuickRedirect, 6410695)) {
            PatchProxy.accessDispatch(new Object[]{imgView, videoPath}, this, changeQuickRedirect, 6410695);
            return;
        }
        // An empty or null path skips loading, so the view keeps whatever image it showed before.
        if (!TextUtils.isEmpty(videoPath)) {
            // Center crop is requested again on the load itself, and the cache config is built
            // with clean-on-exit turned on.
            ImageLoader5.getInstance().load(videoPath).scaleType(ImageView.ScaleType.CENTER_CROP).setConfig(new CacheConfig2.Builder().setCleanOnExit(true).build()).into(imgView);
        }
    }

    @Override
    public ImageView createViewInstance(ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 11383720)) {
            return (ImageView) PatchProxy.accessDispatch(new Object[]{
                    reactContext}, this, changeQuickRedirect, 11383720);
        }
        ImageView imgView = new ImageView(reactContext);
        // This sets the scale type up front, so the view already crops before any image has
        // loaded.
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imgView;
    }

    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6462509)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6462509);
        }
        return "KDBVideoThumbView";
    }
}

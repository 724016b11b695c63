/*
 * A video view that keeps one Surface and a list of VideoViewListener layers, and gives each layer
 * the same PageLoadListener2 callback along with the current video width and height. Setting a
 * surface pushes that callback to every layer, while adding a layer pushes it only if a valid
 * surface already exists. On a load result, the callback passes in the stored surface if it is
 * valid, and null otherwise. On cancel, it releases and clears the surface.
 */
package com.meituan.android.mtplayer.video;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Surface;

import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadResult2;
import unnamed.PageLoadListener2;
import unnamed.VideoViewListener;

public class SameLayerDisplayView extends SameLayerBaseView {

    public Surface surface;
    public LayerList layers;
    public PageLoadListener2 callback;
    public SizeListener sizeListener;

    static {
        Paladin.register(-3779597663184662597L);
    }

    /**
     * The constructor calls this, and it must run before setSurface or addListener, because both
     * use layers and callback.
     */
    private void initLayers() {
        layers = new LayerList();
        callback = new SurfaceCallback();
    }


    public SameLayerDisplayView(Context context) {
        super(context);
        initLayers();
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        // Every attached layer gets the callback again with the last stored size, even when the
        // new surface is null.
        layers.refreshLayers();
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        super.setVideoSize(videoWidth, videoHeight);
        // The size is stored so that layers attached or refreshed later receive it. Before the
        // first call, width and height are both 0.
        layers.width = videoWidth;
        layers.height = videoHeight;
        if (sizeListener != null) sizeListener.onSizeChanged(videoWidth, videoHeight);
        new StringBuilder().append("setVideoSize: width = ").append(videoWidth).append(" height = ").append(videoHeight);
    }

    private final class SurfaceCallback implements PageLoadListener2 {
        @Override
        public void onLoaded(LoadResult2 loadResult) {
            if (loadResult == null) {
                return;
            }
            // A missing or invalid surface goes through getValidSurface, which returns null in
            // exactly that case, so the result receives null.
            if (surface == null || !surface.isValid()) {
                surface = getValidSurface();
            }
            loadResult.setSurface(surface);
        }

        @Override
        public void onCancel() {
            // The field is cleared after release so that later loads never hand out a released
            // surface.
            if (surface != null) {
                surface.release();
                surface = null;
            }
        }

        @Nullable
        public Surface getValidSurface() {
            if (surface != null && surface.isValid()) return surface;

            return null;
        }
    }

    private class LayerList {
        public List<VideoViewListener> items;
        public int width, height;

        public LayerList() {
            items = new ArrayList<>();
        }

        private void attachLayer(VideoViewListener item) {
            items.add(item);
            // A layer added before any valid surface exists gets no callback until the next
            // setSurface.
            if (surface != null && surface.isValid()) {
                item.updateDisplay(callback, width, height);
            }
        }

        public void refreshLayers() {
            for (VideoViewListener listener : items) {
                listener.updateDisplay(callback, width, height);
            }
        }

        private void detachLayer(VideoViewListener item) {
            // List.remove drops only the first equal entry, so a layer added twice stays attached
            // once.
            items.remove(item);
        }
    }

    @Override
    public void addListener(VideoViewListener listener) {
        layers.attachLayer(listener);
    }

    @Override
    public void removeListener(VideoViewListener item) {
        layers.detachLayer(item);
    }

    public void setOnVideoDisplayCallBack(SizeListener listener) {
        sizeListener = listener;
    }

    public interface SizeListener {

        /**
         * Called when the video size is known or updated.
         *
         * @param width  the new width of the video, in pixels
         * @param height the new height of the video, in pixels
         */
        void onSizeChanged(int width, int height);
    }

}

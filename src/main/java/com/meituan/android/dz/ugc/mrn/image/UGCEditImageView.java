/*
 * Shows an editable image on a GPU view, with horizontal or vertical flips, a tone and sharpness
 * chain and an optional lookup filter. The source bitmap loads only once both path and sceneToken
 * are set, and flips are always computed from the kept original. The filter group handed to the
 * view is rebuilt either as tone plus sharpness or as tone, sharpness and lookup. setFilter loads
 * the lookup bitmap asynchronously, drops results overtaken by a newer filter name and reports the
 * outcome to a FilterLoadListener. Detaching marks the view stale so the next attach redraws it.
 */
package com.meituan.android.dz.ugc.mrn.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.dianping.video.view.DPGPUImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ColorAdjustFilter;
import unnamed.DPImageEnvironment;
import unnamed.DurationFormatter;
import unnamed.GpuFilterGroupRenderer;
import unnamed.LutFilter;
import unnamed.SharpnessFilter;

public class UGCEditImageView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String path;
    /**
     * Name of the current lookup filter, also used as the load key for its bitmap; empty means
     * only the tone and sharpness filters apply.
     */
    public String filter;
    public String sceneToken;
    public DPGPUImageView gpuImageView;
    /**
     * The unflipped bitmap as loaded; flipped copies are made from it each time, so repeated
     * setRotation calls never stack flips.
     */
    public Bitmap sourceBitmap;
    public boolean flipHorizontal;
    public boolean flipVertical;
    /**
     * Set on detach and cleared on attach, after renderPreview has run if it was set.
     */
    public boolean needsRefresh;
    public FilterLoadListener filterLoadListener;

    public LutFilter intensityFilter;
    public ColorAdjustFilter toneFilter;
    /**
     * Holds the SharpnessFilter that receives setTone's sharpness value.
     */
    public SharpnessFilter colorFilter;
    /**
     * The group currently installed on gpuImageView; applyToneChain and applyFilterChain replace
     * it, and setTone reinstalls whichever one is current.
     */
    public GpuFilterGroupRenderer filterGroup;

    static {
        com.meituan.android.paladin.a.c(-114575480142463420L);
    }

    public UGCEditImageView(@NonNull Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = UGCEditImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13121163)) {
            PatchProxy.accessDispatch(args, this, redirect, 13121163);
            return;
        }
        gpuImageView = new DPGPUImageView(context);
        intensityFilter = new LutFilter();
        toneFilter = new ColorAdjustFilter();
        colorFilter = new SharpnessFilter();
        this.filterGroup = new GpuFilterGroupRenderer();
        filterGroup.addFilter(toneFilter);
        // The starting group lacks the lookup filter, which is added only when applyFilterChain
        // rebuilds the group.
        filterGroup.addFilter(colorFilter);

        // -1 is MATCH_PARENT, so the GPU view fills this layout in both directions.
        this.addView(gpuImageView, -1, -1);
        DPImageEnvironment.getInstance().init(context);
    }

    private void loadImage() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = UGCEditImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6516458)) {
            PatchProxy.accessDispatch(args, this, redirect, 6516458);
            return;
        }
        // Returning until both values are non-empty lets setPath and setSceneToken arrive in
        // either order. Whichever comes second starts the load, and a later change to either one
        // reloads.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(sceneToken)) return;
        DurationFormatter.loadBitmap(path, sceneToken, new DurationFormatter.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                sourceBitmap = bitmap;
                // The flipped copy goes to the view while sourceBitmap keeps the original; a null
                // bitmap is passed straight to setBitmap.
                if (bitmap != null && (flipHorizontal || flipVertical)){
                    Bitmap flipped = DurationFormatter.flipBitmap(bitmap, flipHorizontal, flipVertical);
                    gpuImageView.setBitmap(flipped);
                } else {
                    gpuImageView.setBitmap(bitmap);
                }
                // The current group is reinstalled so the new bitmap is drawn with the filters
                // already chosen.
                gpuImageView.changeGpuImageFilter(filterGroup);
                gpuImageView.requestRender();
            }

            @Override
            public void onFailed(String s) {

            }
        });
    }

    private void renderPreview() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = UGCEditImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3318243)) {
            PatchProxy.accessDispatch(args, this, redirect, 3318243);
            return;
        }
        // Redraws after reattachment from sourceBitmap; when nothing has loaded yet, the view's
        // bitmap is left as it was.
        Bitmap displayBitmap = sourceBitmap;
        if (displayBitmap != null && (flipHorizontal || flipVertical)) {
            displayBitmap = DurationFormatter.flipBitmap(displayBitmap, flipHorizontal, flipVertical);
            gpuImageView.setBitmap(displayBitmap);
        } else if (displayBitmap != null) {
            gpuImageView.setBitmap(displayBitmap);
        }
        // With no filter name the tone chain is rebuilt; otherwise the existing group, which may
        // already include the lookup filter, is reinstalled as is.
        if (TextUtils.isEmpty(filter)) {
            applyToneChain();
        } else {
            gpuImageView.changeGpuImageFilter(filterGroup);
        }
        gpuImageView.requestRender();
    }

    private void applyFilterChain() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = UGCEditImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6116961)) {
            PatchProxy.accessDispatch(args, this, redirect, 6116961);
            return;
        }
        // Each call builds a new group with filters added in the order tone, sharpness, lookup;
        // the filter objects are shared, so their settings carry over.
        this.filterGroup = new GpuFilterGroupRenderer();
        this.filterGroup.addFilter(toneFilter);
        this.filterGroup.addFilter(colorFilter);
        this.filterGroup.addFilter(intensityFilter);

        gpuImageView.changeGpuImageFilter(filterGroup);
        gpuImageView.requestRender();
    }

    private void applyToneChain() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = UGCEditImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12984593)) {
            PatchProxy.accessDispatch(args, this, redirect, 12984593);
            return;
        }
        this.filterGroup = new GpuFilterGroupRenderer();
        this.filterGroup.addFilter(toneFilter);
        this.filterGroup.addFilter(colorFilter);

        gpuImageView.changeGpuImageFilter(filterGroup);
        gpuImageView.requestRender();
    }

    @Override
    public void onAttachedToWindow() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = UGCEditImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13614863)) {
            PatchProxy.accessDispatch(args, this, redirect, 13614863);
            return;
        }
        super.onAttachedToWindow();
        // needsRefresh is read before it is cleared, so a first attach with no earlier detach
        // skips the redraw.
        if (needsRefresh) renderPreview();
        needsRefresh = false;
    }

    @Override
    public void onDetachedFromWindow() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = UGCEditImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5332076)) {
            PatchProxy.accessDispatch(args, this, redirect, 5332076);
            return;
        }
        super.onDetachedFromWindow();
        needsRefresh = true;
    }

    public void setFilter(String filter, float intensity) {
        Object[] args = {filter, Float.valueOf(intensity)};
        ChangeQuickRedirect redirect = UGCEditImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10524827)) {
            PatchProxy.accessDispatch(args, this, redirect, 10524827);
            return;
        }
        // An empty name clears this.filter and switches to the tone-only chain.
        if (TextUtils.isEmpty(filter)) {
            this.filter = filter;
            applyToneChain();
            return;
        }
        // Same name with the lookup bitmap already present only updates intensity. For example,
        // setFilter("a", 0.5) then setFilter("a", 0.8) sets 0.8 and rebuilds the chain without
        // reloading. If the first load has not finished, getBitmap is null and the bitmap is
        // requested again.
        if (filter.equals(this.filter) && intensityFilter.getBitmap() != null) {
            intensityFilter.setIntensity(intensity);
            applyFilterChain();
            return;
        }

        // The name is stored before the load starts so the callback can tell whether a newer name
        // has replaced it.
        this.filter = filter;

        intensityFilter.setIntensity(intensity);
        // The filter name goes where loadImage passes the image path, so the same loader fetches
        // the lookup bitmap.
        DurationFormatter.loadBitmap(filter, sceneToken, new DurationFormatter.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // If setFilter("b") runs before the bitmap for "a" arrives, the "a" callback sees
                // this.filter equal to "b" and returns without touching the filter or the
                // listener.
                if (!filter.equals(UGCEditImageView.this.filter)) return;
                intensityFilter.setBitmap(bitmap);
                refreshFilters(UGCEditImageView.this);
                if (filterLoadListener != null) filterLoadListener.onFilterResult(0);
            }

            @Override
            public void onFailed(String s) {
                if (filterLoadListener != null) filterLoadListener.onFilterResult(-1);
            }
        });
    }

    public void setPath(String path) {
        Object[] args = {path};
        ChangeQuickRedirect redirect = UGCEditImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2697227)) {
            PatchProxy.accessDispatch(args, this, redirect, 2697227);
            return;
        }
        this.path = path;
        loadImage();
    }

    public void setRotation(int rotation, boolean horizontal, boolean vertical) {
        // The booleans are boxed as bytes 1 and 0 for the dispatch arguments.
        Object[] args = {Integer.valueOf(rotation), Byte.valueOf(horizontal ? (byte) 1 : (byte) 0), Byte.valueOf(vertical ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = UGCEditImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14523391)) {
            PatchProxy.accessDispatch(args, this, redirect, 14523391);
            return;
        }
        flipHorizontal = horizontal;
        flipVertical = vertical;
        // Rotation goes to the GPU view directly. When no bitmap has loaded yet, only the flip
        // flags are stored, and loadImage's callback applies them later.
        gpuImageView.rotate(rotation);
        if (sourceBitmap != null && (horizontal || vertical)) {
            Bitmap flipped = DurationFormatter.flipBitmap(sourceBitmap, horizontal, vertical);
            gpuImageView.setBitmap(flipped);
            gpuImageView.requestRender();
        } else if (sourceBitmap != null) {
            gpuImageView.setBitmap(sourceBitmap);
            gpuImageView.requestRender();
        }
    }

    public void setSceneToken(String sceneToken) {
        Object[] args = {sceneToken};
        ChangeQuickRedirect redirect = UGCEditImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10282989)) {
            PatchProxy.accessDispatch(args, this, redirect, 10282989);
            return;
        }
        this.sceneToken = sceneToken;
        loadImage();
    }


    public void setTone(float brightness, float contrast, float saturation, float sharpness, float whiteBalance) {
        Object[] args = {Float.valueOf(brightness), Float.valueOf(contrast), Float.valueOf(saturation), Float.valueOf(sharpness), Float.valueOf(whiteBalance)};
        ChangeQuickRedirect redirect = UGCEditImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16752626)) {
            PatchProxy.accessDispatch(args, this, redirect, 16752626);
            return;
        }
        // whiteBalance is passed to the tone filter's setShadow and sharpness to colorFilter. The
        // filter objects change in place and the current group is reinstalled, so a lookup filter
        // already in the chain stays.
        toneFilter.setBrightness(brightness);
        toneFilter.setContrast(contrast);
        toneFilter.setSaturation(saturation);
        toneFilter.setShadow(whiteBalance);
        colorFilter.setSharpness(sharpness);
        gpuImageView.changeGpuImageFilter(filterGroup);
        gpuImageView.requestRender();
    }

    /**
     * The lookup load callback calls this once the bitmap is set, switching the view to the
     * three-filter chain.
     */
    public static void refreshFilters(UGCEditImageView view) {
        view.applyFilterChain();
    }

    public void setFilterLoadListener(FilterLoadListener filterLoadListener) {
        this.filterLoadListener = filterLoadListener;
    }

    public interface FilterLoadListener {
        /**
         * Receives 0 when a lookup bitmap loads for the still-current filter name and -1 when a
         * load fails.
         */
        void onFilterResult(int code);
    }
}

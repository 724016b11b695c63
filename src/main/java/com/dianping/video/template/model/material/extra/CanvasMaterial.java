/*
 * Describes the canvas behind the content in the "canvases" category. It holds a canvas type, a
 * packed background color and a blur intensity, set and read through plain accessors.
 */
package com.dianping.video.template.model.material.extra;

import android.support.annotation.ColorInt;

import com.dianping.video.template.model.TemplateExtraMaterial;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 背景颜色/blur
 */
public class CanvasMaterial extends TemplateExtraMaterial {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 画布样式，默认为0
     */
    public int mCanvasType;
    /**
     * 画布背景颜色
     */
    @ColorInt
    public int mCanvasBackgroundColor;
    /**
     * Blur strength, stored as given with no range enforced.
     */
    public float mBlurIntensity;

    static {
        a.c(-3576351283500227538L);
    }

    public CanvasMaterial(String id) {
        super("canvases", id);
        Object[] args = {id};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2471638)) {
            // A patch returns before mCanvasType is set below. Because int fields already start at
            // 0, the type is still 0 unless the patch sets it.
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2471638);
            return;
        }
        mCanvasType = 0;
    }

    public float getBlurIntensity() {
        return mBlurIntensity;
    }

    public int getCanvasBackgroundColor() {
        return mCanvasBackgroundColor;
    }

    public int getCanvasType() {
        return mCanvasType;
    }

    public void setBlurIntensity(float intensity) {
        this.mBlurIntensity = intensity;
    }

    public void setCanvasBackgroundColor(int color) {
        this.mCanvasBackgroundColor = color;
    }

    public void setCanvasType(int type) {
        this.mCanvasType = type;
    }
}

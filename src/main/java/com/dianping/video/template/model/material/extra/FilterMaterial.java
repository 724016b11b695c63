/*
 * Describes a color filter in the "filters" category. It holds a LUT file path, a Bitmap and a
 * strength, each kept as set and returned by its getter.
 */
package com.dianping.video.template.model.material.extra;

import android.graphics.Bitmap;
import android.support.annotation.FloatRange;

import com.dianping.video.template.model.TemplateExtraMaterial;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FilterMaterial extends TemplateExtraMaterial {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String mLutPath;
    public Bitmap bitmap;
    /**
     * Filter strength. The setter's annotation documents a range of 0.0 to 1.0.
     */
    public float mIntensity;

    static {
        a.c(3872849168037573362L);
    }

    public FilterMaterial(String id) {
        super("filters", id);
        Object[] args = {id};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13667971)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13667971);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getIntensity() {
        return mIntensity;
    }

    public String getLutPath() {
        return mLutPath;
    }

    /**
     * The Bitmap is kept by reference; this class neither copies nor recycles it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setIntensity(@FloatRange(from = 0.0, to = 1.0) float intensity) {
        mIntensity = intensity;
    }

    public void setLutPath(String path) {
        mLutPath = path;
    }
}

/*
 * Holds one crop region as plain numbers: a width and height around a center point, plus an
 * integer rotation. The constructor takes size first, then center, then rotation. The nested
 * Builder collects the same five values through chained setters, and build passes them to that
 * constructor in that order. Fields are public and mutable, so a getter and direct field access
 * always return the same value.
 */
package com.meituan.android.elsa.clipper.editor.imageeditor;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 图片裁剪信息
 */
@Keep
public class ElsaCropInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float centerX;
    public float centerY;
    public float width;
    public float height;
    public int rotation;

    static {
        Paladin.record(2723141668290947475L);
    }

    /**
     * When PatchProxy.isSupport reports a redirect for this constructor, the call is handed to
     * accessDispatch and the assignments below are skipped, so every field keeps its default of
     * zero.
     */
    public ElsaCropInfo(float width, float height, float centerX, float centerY, int rotation) {
        Object[] objArr = {new Float(width), new Float(height), new Float(centerX), new Float(centerY), new Integer(rotation)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2129904)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2129904);
            return;
        }
        this.width = width;
        this.height = height;
        this.centerX = centerX;
        this.centerY = centerY;
        this.rotation = rotation;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Any value never set stays zero. For example, new Builder().width(100).centerX(50).build()
     * gives height 0, centerY 0 and rotation 0.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public float centerX;
        public float centerY;
        public float width;
        public float height;
        public int rotation;

        public Builder width(float width) {
            this.width = width;
            return this;
        }

        public Builder height(float height) {
            this.height = height;
            return this;
        }

        public Builder centerX(float centerX) {
            this.centerX = centerX;
            return this;
        }

        public Builder centerY(float centerY) {
            this.centerY = centerY;
            return this;
        }

        public Builder rotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        /**
         * With a redirect present, the result is whatever accessDispatch returns, cast to
         * ElsaCropInfo. Otherwise the fields are passed in the constructor's order of width,
         * height, centerX, centerY, rotation, which differs from their declaration order.
         */
        public ElsaCropInfo build() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 3286610) ? (ElsaCropInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 3286610) : new ElsaCropInfo(width, height, centerX, centerY, rotation);
        }
    }
}

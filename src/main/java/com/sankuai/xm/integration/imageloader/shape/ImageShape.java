/*
 * Holds which shape an image should take as an int code that only the constructor sets. Subclasses
 * pass 1 for a rounded rectangle or 2 for a circle, and add their own parameters.
 */
package com.sankuai.xm.integration.imageloader.shape;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageShape {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int ROUND_RECT = 1;
    public static final int CIRCLE = 2;
    /**
     * Stays at 0, which matches neither constant, when a registered patch handles the constructor
     * so that the else branch is skipped.
     */
    public int mShape;

    static {
        a.c(597762976979007271L);
    }

    public ImageShape(int shape) {
        Object[] objArr = {new Integer(shape)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10409205)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10409205);
        } else {
            this.mShape = shape;
        }
    }

    /**
     * Source retention means the annotation is dropped at compile time, so it can only guide tools
     * that read the source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Shape {
    }
}

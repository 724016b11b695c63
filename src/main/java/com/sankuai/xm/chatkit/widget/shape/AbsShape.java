/*
 * Declares the contract every shape follows: updateShape builds its geometry from a bounding
 * rectangle, drawShape paints the filled area onto a canvas, and drawBorder strokes the outline.
 */
package com.sankuai.xm.chatkit.widget.shape;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbsShape {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AbsShape() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fee7f18729c2d772436bdafc885936bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fee7f18729c2d772436bdafc885936bc", new Class[0], Void.TYPE);
        }
    }

    public abstract void drawBorder(Canvas canvas);

    public abstract void drawShape(Canvas canvas);

    /**
     * Only the rectangle's contents are passed; each subclass decides which of its values to read.
     */
    public abstract void updateShape(RectF rectF);
}

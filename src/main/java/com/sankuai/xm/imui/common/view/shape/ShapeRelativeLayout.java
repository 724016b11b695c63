/*
 * Makes a RelativeLayout draw through a PathShapeHelper, which is created in the constructor and
 * holds the shape. Shape reads and writes from the ShapeLayout interface go straight to the
 * helper. Layout passes give it the new bounds when they change, and each child-drawing pass is
 * wrapped by the helper's pre and post hooks on the same canvas. Every method first asks
 * PatchProxy whether a redirect is registered under its key; if so, it dispatches there and skips
 * its own body.
 */
package com.sankuai.xm.imui.common.view.shape;

import com.sankuai.xm.chatkit.widget.shape.AbsShape;
import com.sankuai.xm.chatkit.widget.shape.ShapeLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShapeRelativeLayout extends RelativeLayout implements ShapeLayout {

    /**
     * Shared by all instances and passed to every PatchProxy.isSupport and accessDispatch call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the three-argument constructor; the layout, shape and draw methods use it
     * without a null check.
     */
    private PathShapeHelper helper;

    static {
        b.a("6a0299cd302010281f89f4518540a642");
    }

    public ShapeRelativeLayout(Context context) {
        // Chains to the two-argument form with no attributes, which chains to the three-argument
        // form with style 0, so the helper is built there before this constructor's own redirect
        // check runs.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "57e939d708d62da5af9e53d8fd2434c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "57e939d708d62da5af9e53d8fd2434c9");
        }
    }

    public ShapeRelativeLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "3c4517a6f2f0c06bc11cbe460cdc823d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "3c4517a6f2f0c06bc11cbe460cdc823d");
        }
    }

    public ShapeRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] objArr = {context, attributeSet, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "1ebc1ee1a2d31773875615ed05d408e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "1ebc1ee1a2d31773875615ed05d408e4");
            return;
        }
        // Created after the super call, so the helper is given a view whose superclass setup is
        // done.
        this.helper = new PathShapeHelper(this);
    }

    @Override // android.widget.RelativeLayout, android.view.ViewGroup, android.view.View
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Object[] objArr = {Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "d5be69ff4a6cf4018202f704daef9b29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "d5be69ff4a6cf4018202f704daef9b29");
            return;
        }
        // Children are laid out by the superclass first. The helper then gets the new bounds only
        // when they changed: a resize from 100x50 to 120x50 reaches it, but a repeated layout at
        // 100x50 does not.
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            this.helper.onLayoutChange(left, top, right, bottom);
        }
    }

    @Override // com.sankuai.xm.imui.common.view.shape.ShapeLayout
    public AbsShape getShape() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "36df6a37be4da5e22d769e3be61f7346", 4611686018427387904L)) {
            // The redirect's result is cast to AbsShape, so a registered replacement must return
            // that type or null.
            return (AbsShape) PatchProxy.accessDispatch(objArr, this, redirect, false, "36df6a37be4da5e22d769e3be61f7346");
        }
        return this.helper.getShape();
    }

    @Override // com.sankuai.xm.imui.common.view.shape.ShapeLayout
    public void setShape(AbsShape absShape) {
        Object[] objArr = {absShape};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "8157148bebcdeb017b3b2f6777bd2d3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "8157148bebcdeb017b3b2f6777bd2d3f");
        } else {
            this.helper.setShape(absShape);
        }
    }

    @Override // android.view.ViewGroup
    public void dispatchDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "906a9e4ccc4bfaab2939045c70710614", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "906a9e4ccc4bfaab2939045c70710614");
            return;
        }
        // Order matters: the pre hook runs before any child draws and the post hook after all of
        // them. This way the helper's work surrounds exactly the children's drawing, and moving
        // either call would leave some children outside it.
        this.helper.onPreDispatchDraw(canvas);
        super.dispatchDraw(canvas);
        this.helper.onPostDispatchDraw(canvas);
    }
}

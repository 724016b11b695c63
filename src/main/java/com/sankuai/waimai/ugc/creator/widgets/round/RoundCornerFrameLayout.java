/*
 * FrameLayout that delegates its rounding, border and attribute handling to a RoundCornerHelper
 * built with this view. Each constructor creates the helper first and then passes the context and
 * attributes to its initAttrs, so the helper exists before any setter or draw call. draw paints
 * the children through super.draw and then gives the same canvas to the helper, so anything the
 * helper paints lies above the content. The border colour, border width and corner radius setters
 * pass their values straight to the helper; like the rest of the class, they first offer the call
 * to PatchProxy and skip their body when it is dispatched elsewhere.
 */
package com.sankuai.waimai.ugc.creator.widgets.round;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.RoundCornerHelper;

public class RoundCornerFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5218127289210185868L);
    }

    /**
     * Created in every constructor; the draw and setter methods assume it is not null.
     */
    public RoundCornerHelper roundHelper;

    /**
     * The code-only constructor passes null attributes to initAttrs.
     */
    public RoundCornerFrameLayout(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = RoundCornerFrameLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1650956)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1650956);
            return;
        }
        // The helper must exist before initAttributes, which calls into it.
        this.roundHelper = new RoundCornerHelper(this);
        initAttributes(context,null);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = RoundCornerFrameLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13571783)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13571783);
            return;
        }
        this.roundHelper = new RoundCornerHelper(this);
        initAttributes(context,attributeSet);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        Object[] objArr = {context, attributeSet, new Integer(defStyle)};
        ChangeQuickRedirect changeQuickRedirect = RoundCornerFrameLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6235074)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6235074);
            return;
        }
        this.roundHelper = new RoundCornerHelper(this);
        initAttributes(context,attributeSet);
    }

    /**
     * Shared by all three constructors, so every path hands the attributes to the helper the same
     * way.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = RoundCornerFrameLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 940034)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 940034);
        } else {
            this.roundHelper.initAttrs(context,attributeSet);
        }
    }

    /**
     * The order matters: the children are painted first, and the helper then draws on the same
     * canvas above them.
     */
    @Override
    public void draw(Canvas canvas) {
        ChangeQuickRedirect changeQuickRedirect = RoundCornerFrameLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 5108801)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 5108801);
            return;
        }
        super.draw(canvas);
        this.roundHelper.draw(canvas);
    }

    /**
     * Forwarded to the helper as given, with no range check here.
     */
    public void setBorderColor(int borderColor) {
        ChangeQuickRedirect changeQuickRedirect = RoundCornerFrameLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(borderColor)}, this, changeQuickRedirect, 2076808)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(borderColor)}, this, changeQuickRedirect, 2076808);
        } else {
            this.roundHelper.setBorderColor(borderColor);
        }
    }

    /**
     * Forwarded as an int, unchanged.
     */
    public void setBorderWidth(int borderWidth) {
        ChangeQuickRedirect changeQuickRedirect = RoundCornerFrameLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(borderWidth)}, this, changeQuickRedirect, 11297604)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(borderWidth)}, this, changeQuickRedirect, 11297604);
        } else {
            this.roundHelper.setBorderWidth(borderWidth);
        }
    }

    /**
     * Forwarded as a float, unchanged.
     */
    public void setCornerRadius(float cornerRadius) {
        ChangeQuickRedirect changeQuickRedirect = RoundCornerFrameLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Float(cornerRadius)}, this, changeQuickRedirect, 15017725)) {
            PatchProxy.accessDispatch(new Object[]{new Float(cornerRadius)}, this, changeQuickRedirect, 15017725);
        } else {
            this.roundHelper.setCornerRadius(cornerRadius);
        }
    }
}

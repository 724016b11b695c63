/*
 * Holds a selection's inner and outer rectangles plus a mode and x/y offsets, all set through
 * setters and read back by getters. Edge and size getters read the inner rect, except
 * getOuterRight. The two gap getters subtract inner edges from outer ones. Both rects start null,
 * so setRect and setOuterRect must be called before the getters that read them.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectionBounds {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7721514003047910943L);
    }

    /**
     * Holds the caller's RectF itself, because setRect stores the reference without copying, so
     * later edits to that object show through here.
     */
    public RectF rect;
    public RectF outerRect;
    public int mode;
    public float offsetX;
    public float offsetY;

    public Context context;


    /**
     * Only the context is stored; the rects stay null and mode and offsets stay 0 until set.
     */
    public SelectionBounds(Context context){
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7029238)) {
            PatchProxy.accessDispatch(args, this, redirect, 7029238);
            return;
        }
        this.context = context;
    }


    public float getBottom() {
        return rect.bottom;
    }

    public float getHeight() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16160092)) {
            return ((Float) PatchProxy.accessDispatch(args, this, redirect, 16160092)).floatValue();
        }
        // RectF.height is bottom minus top, so an unsorted rect gives a negative height.
        return rect.height();
    }

    public float getLeft() {
        return rect.left;
    }
    public RectF getRect() {
        return this.rect;
    }
    public float getRight() {
        return rect.right;
    }

    public float getTop() {
        return rect.top;
    }
    public float getWidth() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6615586)) {
            return ((Float) PatchProxy.accessDispatch(args, this, redirect, 6615586)).floatValue();
        }
        // Likewise right minus left, which can be negative for an unsorted rect.
        return rect.width();
    }

    public float getOuterRight(){
        return this.outerRect.right;
    }
    public int getMode(){
        return this.mode;
    }
    public float getOffsetX(){
        return this.offsetX;
    }
    public float getOffsetY(){
        return this.offsetY;
    }
    // Distance from the inner rect's bottom edge to the outer rect's bottom edge.
    public float getBottomGap() {
        // Example: inner bottom 300 and outer bottom 320 give 20. A negative result means the
        // inner rect extends past the outer one.
        return this.outerRect.bottom - this.rect.bottom;
    }

    // Distance from the inner rect's right edge to the outer rect's right edge.
    public float getRightGap() {
        // Example: inner right 200 and outer right 240 give 40.
        return this.outerRect.right - this.rect.right;
    }
    public Context getContext(){
        return context;
    }

    public void setRect(RectF rect){
        this.rect = rect;
    }
    /**
     * Also stored by reference, like setRect.
     */
    public void setOuterRect(RectF outerRect){
        this.outerRect=outerRect;
    }

    public void setMode(int mode){
        this.mode=mode;
    }
    public void setOffsetX(float offsetX){
        this.offsetX = offsetX;
    }
    public void setOffsetY(float offsetY){
        this.offsetY = offsetY;
    }

}

/*
 * Shows a GIF-capable image view whose measured size can be forced from outside. resize stores a
 * target width and height, and onMeasure applies them after the normal measurement.
 */
package com.sankuai.xm.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import pl.droidsonroids.gif.GifImageView;

/**
 * Summary:如果没有获得正确的width或height无法显示，重新设置一次大小
 */
public class AdapterImageView extends GifImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * resize does not request a layout, so new values only take effect on the next measure pass.
     */
    private int targetHeight;
    private int targetWidth;

    public AdapterImageView(Context context) {
        super(context);
    }

    public AdapterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public AdapterImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    /**
     * 设置测量时使用的目标宽高，任一为0时不生效
     */
    public void resize(int w, int h) {
        targetWidth = w;
        targetHeight = h;
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If PatchProxy reports a redirect for this method, accessDispatch runs instead and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 14429, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 14429, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The superclass still measures first, so with a zero target its result stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (targetHeight == 0 || targetWidth == 0) {
            return;
        }
        // Overrides both dimensions: resize(200, 150) makes the view measure 200 by 150 whatever
        // the parent allows, while resize(200, 0) changes nothing.
        setMeasuredDimension(targetWidth, targetHeight);
    }
}

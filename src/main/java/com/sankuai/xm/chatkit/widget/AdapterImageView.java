/*
 * A GIF-capable image view whose measured size can be pinned by resize. onMeasure lets
 * GifImageView measure first, then replaces that result with the stored target when both target
 * dimensions are non-zero.
 */
package com.sankuai.xm.chatkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import pl.droidsonroids.gif.GifImageView;

public class AdapterImageView extends GifImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pinned size in pixels, passed unchanged to setMeasuredDimension; 0 in either field turns the
     * override off, e.g. resize(200, 0) keeps the size the parent class measured.
     */
    private int targetWidth, targetHeight;

    public AdapterImageView(Context context) {
        super(context);
    }

    public AdapterImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public AdapterImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public AdapterImageView(Context context, AttributeSet attr, int def, int def2) {
        super(context, attr, def, def2);
    }

    /**
     * Only stores the values; they are read in onMeasure, so the new size applies at the next
     * measure pass.
     */
    public void resize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 10931, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 10931, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (targetHeight != 0 && targetWidth != 0) {
            this.setMeasuredDimension(targetWidth, targetHeight);
        }

    }

}

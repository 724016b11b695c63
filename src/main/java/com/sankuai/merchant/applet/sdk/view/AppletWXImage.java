/*
 * Weex image view that reports the size of a Glide GIF's first frame as its natural height and
 * width. For any other drawable, or a GIF with no first frame, it falls back to WXImageView's own
 * answer. AppletWXImageComponent creates it as its host view.
 */
package com.sankuai.merchant.applet.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.ui.view.WXImageView;

public class AppletWXImage extends WXImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getNaturalHeight() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2dfe15b4269acc8927898ba79c9a402c", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, false, "2dfe15b4269acc8927898ba79c9a402c")).intValue();
        }
        // The pixel size of a GIF is read from its first frame bitmap. When that bitmap is null,
        // the code falls through to the superclass value instead of returning 0.
        Drawable drawable = getDrawable();
        if (drawable != null && (drawable instanceof GifDrawable)) {
            Bitmap bitmap = ((GifDrawable) drawable).getFirstFrame();
            if (bitmap != null) {
                return bitmap.getHeight();
            }
        }
        return super.getNaturalHeight();
    }

    @Override
    public int getNaturalWidth() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4a38b5452138cf1f7a10b54e3eb2ce0f", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, false, "4a38b5452138cf1f7a10b54e3eb2ce0f")).intValue();
        }
        // Mirrors getNaturalHeight, so width and height always come from the same source, either
        // the first frame or the superclass.
        Drawable drawable = getDrawable();
        if (drawable != null && (drawable instanceof GifDrawable)) {
            Bitmap bitmap = ((GifDrawable) drawable).getFirstFrame();
            if (bitmap != null) {
                return bitmap.getWidth();
            }
        }
        return super.getNaturalWidth();
    }

    public AppletWXImage(Context context) {
        // The superclass constructor runs before the dispatch check, so the view is always fully
        // built by WXImageView.
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f3a6f30ec144ffb784bb94ee173b1b23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f3a6f30ec144ffb784bb94ee173b1b23");
        }
    }
}

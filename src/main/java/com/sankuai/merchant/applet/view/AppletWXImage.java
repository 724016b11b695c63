/*
 * Natural width and height come from the first frame of a Glide GifDrawable when one is shown, so
 * animated GIFs report a real size. Any other drawable, a null drawable, or a GIF with no first
 * frame falls back to the WXImageView measurement. Each method first offers its call to PatchProxy
 * through patchRedirect.
 */
package com.sankuai.merchant.applet.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.ui.view.WXImageView;

public class AppletWXImage extends WXImageView {

    /**
     * Static hook read by every PatchProxy.isSupport check in this class; when isSupport is true,
     * the call is handed to PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect patchRedirect;

    public AppletWXImage(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "86b8217e87f7186bcbc4a53669261e4d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "86b8217e87f7186bcbc4a53669261e4d", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public int getNaturalHeight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "727bce26584c8fd85cfec327f61c01d6", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "727bce26584c8fd85cfec327f61c01d6", new Class[0], Integer.TYPE)).intValue();
        }
        // Example: a GIF whose first frame is 120 by 80 pixels yields 80 here, while a plain
        // bitmap drawable skips straight to the superclass value.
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
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "311665ee47e39c8f45aaa36a11bac6db", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "311665ee47e39c8f45aaa36a11bac6db", new Class[0], Integer.TYPE)).intValue();
        }
        // Same rule as getNaturalHeight but reads the frame width, so for one GIF both values come
        // from the same frame.
        Drawable drawable = getDrawable();
        if (drawable != null && (drawable instanceof GifDrawable)) {
            Bitmap bitmap = ((GifDrawable) drawable).getFirstFrame();
            if (bitmap != null) {
                return bitmap.getWidth();
            }
        }
        return super.getNaturalWidth();
    }
}

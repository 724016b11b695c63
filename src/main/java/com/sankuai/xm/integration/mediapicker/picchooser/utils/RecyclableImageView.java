/*
 * An AppCompatImageView that drops its drawable when it is detached from the window, so a detached
 * view no longer holds its image. Everything else is inherited; the constructors only add the
 * patch check.
 */
package com.sankuai.xm.integration.mediapicker.picchooser.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 图片复用
 */
public class RecyclableImageView extends AppCompatImageView {
    /**
     * Checked by PatchProxy.isSupport in each constructor and method; when it reports a patch, the
     * call is handed to PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("2b7cf67b8b52b4350a5dae493097cd2b");
    }

    public RecyclableImageView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = RecyclableImageView.changeQuickRedirect;
        // Nothing follows this check, so after a dispatched call the constructor simply ends.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4c57640763c6b5033c3f30296cde4842", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4c57640763c6b5033c3f30296cde4842");
        }
    }


    public RecyclableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = RecyclableImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "48979f235b9686c4df199a3cf69d5a63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "48979f235b9686c4df199a3cf69d5a63");
        }
    }

    public RecyclableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] objArr = {context, attrs, new Integer(defStyle)};
        ChangeQuickRedirect changeQuickRedirect = RecyclableImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e3aa68615982df65f6b2e5a380ee20e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e3aa68615982df65f6b2e5a380ee20e7");
        }
    }

    /**
     * 从窗口移除时清除图片引用，便于回收
     */
    @Override
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RecyclableImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7eef556b1f3e242e48daf5e00d140939", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7eef556b1f3e242e48daf5e00d140939");
            return;
        }
        // super runs first so the normal detach work finishes before the drawable is cleared.
        // Reattaching does not restore the image; whoever binds the view must set it again.
        super.onDetachedFromWindow();
        setImageDrawable(null);
    }
}

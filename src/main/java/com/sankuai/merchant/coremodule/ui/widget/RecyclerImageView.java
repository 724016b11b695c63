/*
 * An ImageView that clears its drawable when it is detached from the window, so a view that leaves
 * the screen no longer holds a reference to its image. Each constructor runs the matching super
 * constructor first and only then asks PatchProxy whether the static quickRedirect takes the call.
 * In the detach hook the check comes first, and a supported redirect replaces the whole body, so
 * neither the super call nor the clearing runs.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecyclerImageView extends ImageView {

    /**
     * Static, so one value is shared by every instance; each PatchProxy check below passes it
     * along with the call's arguments, an id string and the parameter and return types.
     */
    public static ChangeQuickRedirect quickRedirect;

    public RecyclerImageView(Context context) {
        super(context);
        if(PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "ade61df102f153e3ea0db216f195782f", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "ade61df102f153e3ea0db216f195782f", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "ac471c2d17b5008504453db39c9ca3ae", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "ac471c2d17b5008504453db39c9ca3ae", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public RecyclerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, quickRedirect, false, "0be645538d5670d170efe813405d8099", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, quickRedirect, false, "0be645538d5670d170efe813405d8099", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /*
     * 从窗口移除时把图片drawable设为null
     */
    @Override
    public void onDetachedFromWindow() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "39c1a5a60218dea2e863e4107fc76e64", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "39c1a5a60218dea2e863e4107fc76e64", new Class[0], Void.TYPE);
        } else {
            // The framework's own detach handling runs before the drawable is dropped.
            super.onDetachedFromWindow();
            // After this, a reattached view shows no image until a caller sets one again.
            this.setImageDrawable(null);
        }
    }
}

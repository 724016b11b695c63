/*
 * Extends ImageView so that it drops its drawable whenever it is detached from a window, for
 * example when a list scrolls it away or removes it. The view then no longer holds the image it
 * showed, and a view that is attached again stays blank until something sets a new image.
 */
package com.meituan.doraemon.component.imagepicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecyclerImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclerImageView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "31e993e83984ab18cb790bee9e8342bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "31e993e83984ab18cb790bee9e8342bf");
        }
    }

    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a97829e48c26004239e5dc1e21bde09a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a97829e48c26004239e5dc1e21bde09a");
        }
    }

    public RecyclerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "616174d4a1fd24326b44e3fb74d75f8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "616174d4a1fd24326b44e3fb74d75f8e");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // If PatchProxy reports a replacement, neither the super call nor the drawable clearing
        // below runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9009ed32a8af100874c7ca5c92655ae5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9009ed32a8af100874c7ca5c92655ae5");
            return;
        }
        // The framework's detach handling runs first, and only then is the image reference
        // released.
        super.onDetachedFromWindow();
        setImageDrawable(null);
    }


}

/*
 * A FrameLayout that inflates the record pop-up layout into itself and shows or hides it by
 * switching its own visibility. Every constructor calls init unless a dispatched replacement
 * handles the call.
 */
package com.sankuai.xm.chatkit.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;

/**
 * Only VISIBLE counts as showing. GONE and INVISIBLE both count as hidden.
 */
public class RecordPopWindow extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each constructor passes its arguments on to FrameLayout before calling init, so the layout
     * is inflated once per instance.
     */
    public RecordPopWindow(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2a51712f9d68099f79d07f8810d19777", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2a51712f9d68099f79d07f8810d19777", new Class[]{Context.class}, Void.TYPE);
        } else {
            init();
        }
    }

    public RecordPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "57e00bfc7cab995b7a221f52dfd7f214", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "57e00bfc7cab995b7a221f52dfd7f214", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            init();
        }
    }

    public RecordPopWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "d041cfed012b92e1306d4035fcd01bd9", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "d041cfed012b92e1306d4035fcd01bd9", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init();
        }
    }

    /**
     * Acts only when the view is fully visible. A view that is INVISIBLE is left as it is rather
     * than being switched to GONE, so calling this twice does nothing extra.
     */
    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "effeecdc9b566c23c9cd4e910db52c7e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "effeecdc9b566c23c9cd4e910db52c7e", new Class[0], Void.TYPE);
        } else if (isShowing()) {
            setVisibility(GONE);
        }
    }

    /**
     * Any state that is not VISIBLE, including INVISIBLE, is switched to VISIBLE. A view that is
     * already showing is left untouched, so repeated calls do not reset visibility.
     */
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86a65fd6c00646e0e6586210b6cb699f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86a65fd6c00646e0e6586210b6cb699f", new Class[0], Void.TYPE);
        } else if (!isShowing()) {
            setVisibility(VISIBLE);
        }
    }

    public boolean isShowing() {
        // Reads the current visibility each time rather than keeping a flag, so direct
        // setVisibility calls from outside are reflected here too.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75e022d713b515dc5a4346351232b42d", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75e022d713b515dc5a4346351232b42d", new Class[0], Boolean.TYPE)).booleanValue() : getVisibility() == VISIBLE;
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d506585e1da46ffc5fe8b03cfca4834e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d506585e1da46ffc5fe8b03cfca4834e", new Class[0], Void.TYPE);
        } else {
            // attachToRoot is true, so the pop-up content becomes this layout's child and no
            // separate view needs to be added.
            LayoutInflater.from(getContext()).inflate(R.layout.xmui_record_pop_window, this, true);
        }
    }
}

/*
 * Abstract FrameLayout base for player views that only supplies the three standard view
 * constructors. Each one calls the matching FrameLayout constructor first and then asks the Robust
 * PatchProxy hook, through the shared static quickRedirect, whether a replacement body is
 * registered for it.
 */
package com.meituan.android.mtplayer.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class VideoView extends FrameLayout {
    /**
     * Consulted by every PatchProxy call in this class; each call names its constructor by its own
     * string key and parameter types.
     */
    public static ChangeQuickRedirect quickRedirect;


    public VideoView(Context context) {
        super(context);
        // The super call has already run, so a dispatched body can only add to the FrameLayout
        // setup.
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "03bd3b5fe5b3beb71cf9d0e06d070f6d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "03bd3b5fe5b3beb71cf9d0e06d070f6d", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "9fef3e993664fce53fe9494d20ce04df", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "9fef3e993664fce53fe9494d20ce04df", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    @SuppressLint("NewApi")
    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The int is boxed for the Object array, while Integer.TYPE keeps the declared parameter
        // as a primitive int so it matches this constructor.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "edcbea8f80bac896183302784cb703c2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "edcbea8f80bac896183302784cb703c2", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

}

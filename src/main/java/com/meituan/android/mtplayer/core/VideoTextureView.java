/*
 * An abstract TextureView base whose three constructors mirror TextureView's own. Each one calls
 * super, then asks PatchProxy whether a patch is registered on the static patchRedirect for that
 * constructor's signature. If one is, the same arguments are dispatched to it. The two-argument
 * form has no return after dispatching, but nothing follows it, so all three end at that point.
 */
package com.meituan.android.mtplayer.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class VideoTextureView extends TextureView{
    // Redirect for Robust hot-fix patches
    public static ChangeQuickRedirect patchRedirect;

    public VideoTextureView(Context context) {
        super(context);
        // Java requires super(...) to come first, so the patch check runs only after TextureView
        // is set up. A patch can add to construction but cannot replace the super call.
        if (PatchProxy.isSupport(new Object[]{context}, this,
        patchRedirect, false, "8f3d72388b9550d463d0a9c6e98ce56b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "8f3d72388b9550d463d0a9c6e98ce56b", new Class[]{Context.class}, Void.TYPE);
        return;
    }
    }


    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this,
        patchRedirect, false, "3af978ffa4cd50ff572fbe8665ee1c86", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "3af978ffa4cd50ff572fbe8665ee1c86", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
    }
    }

    @SuppressLint("NewApi")
    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The int argument is boxed as an Integer but described by Integer.TYPE, so the lookup
        // matches the primitive int signature.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this,
        patchRedirect, false, "549823e1f56679e8f9f622ea61ff1cc8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "549823e1f56679e8f9f622ea61ff1cc8", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        return;
    }
    }
}

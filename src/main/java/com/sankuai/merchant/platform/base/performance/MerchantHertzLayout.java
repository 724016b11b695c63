/*
 * Wraps a view in a transparent FrameLayout that reports after each draw to a b.a object pulled by
 * reflection out of the renderer returned by e.b(). wrap and wrapViewInLayout move the view's
 * layout params onto the new wrapper. dispatchDraw then calls drawCallback.a with the wrapper and
 * its name until that call returns true. drawCallback is static, so all wrappers share the first
 * non-null value found. Each constructor repeats the lookup while the value is still null.
 */
package com.sankuai.merchant.platform.base.performance;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.common.locate.util.Reflect;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.hertz.render.b;
import com.sankuai.android.hertz.render.e;
import com.sankuai.merchant.coremodule.tools.util.LogUtils;

import java.lang.reflect.Field;

public class MerchantHertzLayout extends FrameLayout implements b {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every instance. Once it is non-null, the constructor no longer replaces it.
     */
    private static b.a drawCallback;
    /**
     * Latch for dispatchDraw. setComplete(false) makes the next draw call drawCallback.a again.
     */
    private boolean complete;
    private String name;

    public MerchantHertzLayout(Context context, String str) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, str}, this, changeQuickRedirect, false, "e48b95f33cbb24a9fadaeb893ba39643", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str}, this, changeQuickRedirect, false, "e48b95f33cbb24a9fadaeb893ba39643", new Class[]{Context.class, String.class}, Void.TYPE);
            // A redirected constructor returns here and leaves the background, name and
            // drawCallback unset.
            return;
        }
        this.complete = false;
        // Colour 0 is fully transparent, so the wrapper adds no visible background of its own.
        super.setBackgroundColor(0);
        this.name = str;
        if (drawCallback == null) {
            drawCallback = getDrawCallback();
        }
    }

    public static MerchantHertzLayout wrapViewInLayout(String str, View view) {
        if (PatchProxy.isSupport(new Object[]{str, view}, null, changeQuickRedirect, true, "74acd2b7ed92a2c20c82a017bb8249e5", 4611686018427387904L, new Class[]{String.class, View.class}, MerchantHertzLayout.class)) {
            return (MerchantHertzLayout) PatchProxy.accessDispatch(new Object[]{str, view}, null, changeQuickRedirect, true, "74acd2b7ed92a2c20c82a017bb8249e5", new Class[]{String.class, View.class}, MerchantHertzLayout.class);
        }
        // The wrapper uses the wrapped view's context and keeps str as its name, which is the
        // value later passed to drawCallback.a.
        MerchantHertzLayout merchantHertzLayout = new MerchantHertzLayout(view.getContext(), str);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The wrapper takes over the view's old layout params and so sizes as the view did. The
        // view then fills the wrapper.
        if (layoutParams != null) {
            merchantHertzLayout.setLayoutParams(layoutParams);
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // addView throws if the view still has a parent, so callers must detach it first.
        merchantHertzLayout.addView(view);
        return merchantHertzLayout;
    }

    /**
     * Same as {@link #wrapViewInLayout}.
     */
    public static MerchantHertzLayout wrap(String str, View view) {
        return wrapViewInLayout(str, view);
    }

    public void setComplete(boolean z) {
        this.complete = z;
    }

    @Override // android.view.ViewGroup
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "403ae926bae3b439f1d14f621369e2d6", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "403ae926bae3b439f1d14f621369e2d6", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.dispatchDraw(canvas);
        // While drawCallback is null no report is made and complete stays false, so later frames
        // keep checking.
        if (!this.complete && drawCallback != null) {
            this.complete = drawCallback.a(this, this.name);
        }
    }

    public static b.a getDrawCallback() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "93a6448d3aa199f647cf8a667c9fd492", 4611686018427387904L, new Class[0], b.a.class)) {
            return (b.a) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "93a6448d3aa199f647cf8a667c9fd492", new Class[0], b.a.class);
        }
        // Reads the callback out of the renderer, first by the field name mDrawCallback. If that
        // throws, it scans the renderer's declared fields for one whose type is exactly b.a.
        e renderer = e.b();
        try {
            return (b.a) Reflect.getFieldValue(renderer, "mDrawCallback");
        } catch (Exception ignored) {
            // Named lookup failed; search the declared fields for one of the callback type
            for (Field field : renderer.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                LogUtils.log("refelect " + field.getType());
                if (field.getType() == b.a.class) {
                    try {
                        return (b.a) field.get(renderer);
                    } catch (IllegalAccessException e) {
                        // An access failure ends the search with null instead of trying the
                        // remaining fields.
                        LogUtils.log(e.getMessage());
                        return null;
                    }
                }
            }
            // No field of that type was found. The null result lets the next constructor try the
            // lookup again.
            return null;
        }
    }
}

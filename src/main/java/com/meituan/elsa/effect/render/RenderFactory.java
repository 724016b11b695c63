/*
 * Creates the GL renderer, returning a GLRendererImpl built from the given Context unless a Robust
 * patch redirects the call.
 */
package com.meituan.elsa.effect.render;

import android.content.Context;

import com.meituan.elsa.effect.render.impl.GLRendererImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RenderFactory {

    static {
        com.meituan.android.paladin.b.a("af0332caf83a3882d174b4ac3b42808f");
    }

    public static GLRenderer create(Context context) {
        // PatchProxy checks the changeQuickRedirect field; when a patch claims this method, its
        // dispatched result is returned in place of the default.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 7384199)) {
            return (GLRenderer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 7384199);
        }
        return new GLRendererImpl(context);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}

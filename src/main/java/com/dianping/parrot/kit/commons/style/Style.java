/*
 * Abstract base for style holders: it keeps the creating Context, that context's Resources and the
 * inflation AttributeSet, and turns color, dimension and drawable resource ids into values through
 * final helper methods. Each constructor and getter first asks PatchProxy whether the static
 * changeQuickRedirect handles the call. If it does, the dispatched result is returned and the
 * method's own body does not run.
 */
package com.dianping.parrot.kit.commons.style;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class Style {
    /**
     * Never assigned in this class; every method passes it to PatchProxy to decide whether the
     * call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    public Resources resources;

    public AttributeSet attributeSet;

    /**
     * Context must be non-null because its Resources are read right away; when the redirect
     * handles this call, none of the three fields are assigned here.
     */
    public Style(Context context, AttributeSet attrs) {
        Object[] os = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = Style.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3451281)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3451281);
            return;
        }
        this.context = context;
        this.resources = context.getResources();
        this.attributeSet = attrs;
    }

    /**
     * ContextCompat resolves the color against the stored context, so the color comes back as a
     * packed ARGB int.
     */
    public final int getColor(@ColorRes int res) {
        Object[] os = {new Integer(res)};
        ChangeQuickRedirect changeQuickRedirect = Style.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4336609)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4336609);
        }
        return ContextCompat.getColor(context, res);
    }


    /**
     * Gives whole pixels from getDimensionPixelSize, which rounds the scaled value (2.4px becomes
     * 2) and raises a nonzero dimension that would round to zero to at least one pixel.
     */
    public final int getDimension(@DimenRes int res) {
        Object[] os = {new Integer(res)};
        ChangeQuickRedirect changeQuickRedirect = Style.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11908810)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11908810);
        }
        return resources.getDimensionPixelSize(res);
    }

    public final Drawable getDrawable(@DrawableRes int res) {
        Object[] os = {new Integer(res)};
        ChangeQuickRedirect changeQuickRedirect = Style.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12870627)) {
            return (Drawable) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12870627);
        }
        return ContextCompat.getDrawable(context, res);
    }

    /**
     * Unlike getDrawable, this goes straight to Resources.getDrawable(int), which loads the
     * drawable without applying the context theme.
     */
    public final Drawable getVectorDrawable(@DrawableRes int res) {
        Object[] os = {new Integer(res)};
        ChangeQuickRedirect changeQuickRedirect = Style.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1019623)) {
            return (Drawable) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1019623);
        }
        return resources.getDrawable(res);
    }

}

/*
 * Resolves a drawable by resource name, but only for an Activity that ContextUtils reports as
 * valid. The name is looked up among the app's own drawable resources through the application
 * context from AppContextHolder. A match is returned at once; a miss starts DrawableLoader.load,
 * and the method still returns null. Any other kind of context, such as an application or service
 * context, also gets null.
 */
package com.sankuai.waimai.ugc.creator.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AppContextHolder;
import unnamed.ContextUtils;
import unnamed.DrawableLoadCallback;
import unnamed.DrawableLoader;

public class DrawableResourceLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-908946201962800122L);
    }

    @Nullable
    public static Drawable getDrawableByName(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11988435)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11988435);
        } else if ((context instanceof Activity) && ContextUtils.isValid(context)) {
            // getIdentifier returns 0 when the package has no drawable of that name. The lookup
            // uses the application context; the Activity passed in is only checked and then handed
            // to the loader.
            int identifier = AppContextHolder.getContext().getResources().getIdentifier(str, "drawable", AppContextHolder.getContext().getPackageName());
            if (identifier != 0) {
                return AppContextHolder.getContext().getDrawable(identifier);
            }
            // No local drawable resource with this name: start a load whose result is ignored.
            DrawableLoader.load(context, str, new DrawableLoadCallback() {
                @Override
                public void onLoaded(Drawable drawable, boolean success) {
                }
            });
        }
        return null;
    }
}

/*
 * Resolves a string resource id to text, preferring the i18n string resource registered in
 * EnvContext and falling back to the Android Context held by IMClient. Both methods return an
 * empty string instead of throwing, either when no context is available or when any step,
 * formatting included, throws; a thrown error is logged through IMLog.
 */
package com.sankuai.xm.im.utils;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.EnvContext;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.network.i18n.IIM18nStringResource;

public class StringLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5309005595491245992L);
    }

    /**
     * An i18n entry is used only when it is non-empty; a null or empty entry falls through to the
     * context's resources.
     */
    public static String getString(int resId) {
        Object[] objArr = {new Integer(resId)};
        ChangeQuickRedirect changeQuickRedirect = StringLoader.changeQuickRedirect;
        String str = "";
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5823241)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5823241);
        }
        try {
            IIM18nStringResource i18nStringResource = EnvContext.get().getI18nStringResource();
            if (i18nStringResource != null) {
                String i18nString = i18nStringResource.getStringById(resId);
                if (!TextUtils.isEmpty(i18nString)) {
                    return i18nString;
                }
            }
            // A null context leaves str at its initial empty value, so the result is an empty
            // string.
            Context context = IMClient.getInstance().getContext();
            if (context != null) {
                str = context.getString(resId);
            }
            return str;
        } catch (Throwable e) {
            IMLog.e(e, "StringLoader::getString");
            return "";
        }
    }

    /**
     * Same lookup order as the method above, but the i18n text is formatted with String.format in
     * the default locale, while the fallback formats through Context.getString; an argument that
     * does not match the format throws inside the try block and yields an empty string.
     */
    public static String getString(int resId, Object... formatArgs) {
        Object[] objArr = {new Integer(resId), formatArgs};
        ChangeQuickRedirect changeQuickRedirect = StringLoader.changeQuickRedirect;
        String str = "";
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3885688)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3885688);
        }
        try {
            IIM18nStringResource i18nStringResource = EnvContext.get().getI18nStringResource();
            if (i18nStringResource != null) {
                String i18nString = i18nStringResource.getStringById(resId);
                if (!TextUtils.isEmpty(i18nString)) {
                    return String.format(i18nString, formatArgs);
                }
            }
            Context context = IMClient.getInstance().getContext();
            if (context != null) {
                str = context.getString(resId, formatArgs);
            }
            return str;
        } catch (Throwable e) {
            IMLog.e(e, "StringLoader::getString formatArgs");
            return "";
        }
    }
}

/*
 * Produces a Context whose resources follow the app's chosen locale rather than the system one.
 * wrap hands the whole job to a registered II18n service when one exists. Otherwise it reads the
 * stored choice from LocalLocale and compares it with the system locale from getSysLocale. It then
 * rewrites the Java default locale and the context's resource configuration before wrapping.
 */
package com.sankuai.xm.base.util.locale;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.service.ServiceManager;

import java.util.Locale;

public class I18nContextWrapper  extends ContextWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7760553283722002666L);
    }
    public I18nContextWrapper(Context context) {
        super(context);
        // super must run first, so this patch check comes after the base wrapper is already built.
        Object[] objArr = { context };
        ChangeQuickRedirect changeQuickRedirect = I18nContextWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12453112)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12453112);
        }
    }

    public static Locale getSysLocale(Configuration configuration) {
        Object[] objArr = { configuration };
        ChangeQuickRedirect changeQuickRedirect = I18nContextWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15209463)) {
            return (Locale) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15209463);
        }
        // API 24 and later expose a locale list, whose first entry is the primary locale. Older
        // versions only have the single deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    public static Context wrap(Context context) {
        Object[] objArr = { context };
        ChangeQuickRedirect changeQuickRedirect = I18nContextWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11267162)) {
            return (Context) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11267162);
        }
        II18n iI18n = ServiceManager.getServiceOnExist(II18n.class);
        if (iI18n != null) {
            return iI18n.wrapContext(context);
        }
        LocalLocale localLocale = LocalLocale.getInstance(context);
        Locale localLocale2 = localLocale.getLocalLocale();
        // AUTO means following the system, so the configuration is left untouched. A null stored
        // locale still goes through updateConfiguration below.
        if (localLocale2 == null || !localLocale2.equals(LocalLocale.AUTO)) {
            Configuration configuration = context.getResources().getConfiguration();
            Locale sysLocale = getSysLocale(configuration);
            // Only a differing locale is applied. For example, a stored en_US over a system zh_CN
            // sets both the JVM default and the configuration to en_US.
            if (localLocale2 != null && !localLocale2.equals(sysLocale)) {
                Locale.setDefault(localLocale2);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    configuration.setLocale(localLocale2);
                } else {
                    configuration.locale = localLocale2;
                }
            }
            // Runs in every non-AUTO case, even when nothing changed, and it modifies the given
            // context's own Resources object, not just the returned wrapper.
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
            return new I18nContextWrapper(context);
        }
        return new I18nContextWrapper(context);
    }
}

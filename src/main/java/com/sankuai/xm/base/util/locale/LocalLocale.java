/*
 * Keeps the app's chosen display locale as a process-wide singleton, persisted under
 * LOCALE_SETTING as language_country text. A registered II18n service takes over reads and is told
 * of writes. Otherwise the value is parsed from storage once, cached in mLocale, and changed
 * afterwards only through setLocalLocale. AUTO, a locale with empty language and country, marks
 * following the system locale. Empty or separator-less stored text falls back to simplified
 * Chinese.
 */
package com.sankuai.xm.base.util.locale;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.base.service.ServiceManager;

import java.util.Locale;

public class LocalLocale {
    public static final String LOCALE_SETTING = "LOCALE_SETTING";
    public static final String UNDER_LINE = "_";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile LocalLocale sLocalLocale;
    public static final Locale AUTO;
    public static ChangeQuickRedirect changeQuickRedirect;
    public Locale mLocale;

    static {
        a.c(-2016024023733958875L);
        // Serialises to just the separator "_", which getLocaleFromString maps back to AUTO.
        AUTO = new Locale("", "");
    }

    public static LocalLocale getInstance(Context context) {
        Object[] objArr = { context };
        ChangeQuickRedirect changeQuickRedirect = LocalLocale.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 655375)) {
            return (LocalLocale) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 655375);
        }
        // Double-checked: the unlocked read skips synchronization once the instance is built, and
        // the second check stops two racing threads from each creating one.
        if (sLocalLocale == null) {
            synchronized (LocalLocale.class) {
                if (sLocalLocale == null) {
                    sLocalLocale = new LocalLocale();
                }
            }
        }
        return sLocalLocale;
    }

    private Locale getLocaleFromString(String str) {
        Object[] objArr = { str };
        ChangeQuickRedirect changeQuickRedirect = LocalLocale.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2822002)) {
            return (Locale) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2822002);
        }
        if (TextUtils.isEmpty(str)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        Locale locale = AUTO;
        if (str.equals(getStringFromLocale(locale))) {
            return locale;
        }
        // split drops trailing empty pieces, so "en_US" gives en and US, "en_" gives only en, and
        // "__" gives none.
        String[] split = str.split(UNDER_LINE);
        if (split.length < 1) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        if (split.length < 2) {
            // A lone piece counts only if the text ended with the separator. So "en_" becomes
            // Locale("en"), while "en" falls back to simplified Chinese.
            return str.endsWith(UNDER_LINE) ? new Locale(split[0]) : Locale.SIMPLIFIED_CHINESE;
        }
        // Extra pieces are ignored, e.g. "zh_CN_x" becomes zh_CN.
        return new Locale(split[0], split[1]);
    }

    public Locale getLocalLocale() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LocalLocale.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16671548)) {
            return (Locale) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16671548);
        }
        II18n iI18n = ServiceManager.getServiceOnExist(II18n.class);
        // The service result is returned without caching and overrides whatever is stored.
        if (iI18n != null) {
            return iI18n.getLocale();
        }
        if (this.mLocale == null) {
            // Loaded only while mLocale is null, and the default makes a missing setting read as
            // zh_CN. Storage changes made elsewhere are not reread once mLocale is set.
            this.mLocale = getLocaleFromString(ElephantSharedPreference.getInstance().getString(LOCALE_SETTING, getStringFromLocale(Locale.SIMPLIFIED_CHINESE)));
        }
        return this.mLocale;
    }

    public void setLocalLocale(Locale locale) {
        Object[] objArr = { locale };
        ChangeQuickRedirect changeQuickRedirect = LocalLocale.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5099972)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5099972);
        } else if (locale != null && !locale.equals(this.mLocale)) {
            II18n iI18n = ServiceManager.getServiceOnExist(II18n.class);
            if (iI18n != null) {
                iI18n.setLocale(locale);
            }
            this.mLocale = locale;
            ElephantSharedPreference.getInstance().edit().putString(LOCALE_SETTING, getStringFromLocale(locale)).apply();
        }
    }

    private String getStringFromLocale(Locale locale) {
        Object[] objArr = { locale };
        ChangeQuickRedirect changeQuickRedirect = LocalLocale.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12559554)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12559554);
        }
        if (locale == null) {
            return null;
        }
        // For example, Locale("en") gives "en_", which getLocaleFromString reads back as
        // Locale("en"), while SIMPLIFIED_CHINESE gives "zh_CN".
        return locale.getLanguage() + UNDER_LINE + locale.getCountry();
    }
}

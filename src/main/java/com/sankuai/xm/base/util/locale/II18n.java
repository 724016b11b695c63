package com.sankuai.xm.base.util.locale;

import android.content.Context;

import java.util.Locale;

/**
 * Language service a host app may register with ServiceManager. When one is registered it owns
 * the in-app language: LocalLocale reads and sets the locale through it and I18nContextWrapper
 * lets it wrap contexts; without one the SDK keeps its own stored preference.
 */
public interface II18n {
    Locale getLocale();

    void setLocale(Locale locale);

    Context wrapContext(Context context);
}

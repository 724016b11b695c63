/*
 * Wraps a Context so that its resources resolve against a requested Locale. wrap compares the
 * requested locale with the primary locale from getSysLocale and, only when they differ, changes
 * the JVM default locale and the locale in the context's Configuration. It then builds a
 * configuration context on API 17+, or updates the resources in place on older releases.
 */
package com.sankuai.xm.base.util.locale;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import com.meituan.android.paladin.b;

import java.util.Locale;

public class ConfigurationWrapper extends ContextWrapper {
    static {
        b.a(-626228158209769239L);
    }

    public ConfigurationWrapper(Context context) {
        super(context);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        // The AUTO locale wraps the given context as is, leaving the configuration and the default
        // locale untouched.
        if (locale != null && locale.equals(LocalLocale.AUTO)) {
            return new ConfigurationWrapper(context);
        }
        Configuration configuration = context.getResources().getConfiguration();
        Locale sysLocale = getSysLocale(configuration);

        // A null locale skips the change but still goes through the context step below.
        if (locale != null && !locale.equals(sysLocale)) {
            Locale.setDefault(locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
        }
        // Below API 17 the passed context's own resources are updated in place, so the change also
        // reaches that context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            context = context.createConfigurationContext(configuration);
        } else {
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
        return new ConfigurationWrapper(context);
    }

    /**
     * On N and later the first entry of the locale list counts as the primary locale.
     */
    public static Locale getSysLocale(Configuration config) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = config.getLocales().get(0);
        } else {
            locale = config.locale;
        }
        return locale;
    }
}

/*
 * Reads page parameters that can arrive as query parameters on a data Uri or as extras in a
 * Bundle, and builds bundle and page names from them. The Activity, Intent and Fragment overloads
 * unwrap their source into a Bundle and Uri pair and pass it to the Bundle/Uri versions, which
 * check a non-null Uri first. A fragment's Uri is stored in its arguments under MRN_ARG. The name
 * builders read the mrn_biz, mrn_entry and mrn_component query parameters and join them with
 * underscores after an "rn" prefix.
 */
package com.meituan.android.mrn.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public class IntentUtil {
    /**
     * This is the argument key under which a fragment's arguments carry the Uri parcelable read by
     * getBoolean(Fragment, ...).
     */
    public static final String MRN_ARG = "mrn_arg";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4989847074527107437L);
    }

    public static String combine(String queryStr, String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{queryStr, key, value}, null, changeQuickRedirect, 16552380)) {
            return (String) PatchProxy.accessDispatch(new Object[]{queryStr, key, value}, null, changeQuickRedirect, 16552380);
        }
        // An empty query string, key or value leaves the input unchanged. So combine("a=1", "b",
        // 2) gives "a=1&b=2", but combine("", "b", 2) gives "".
        if (TextUtils.isEmpty(queryStr) || TextUtils.isEmpty(key) || value == null || TextUtils.isEmpty(value.toString())) {
            return queryStr;
        }
        return queryStr + "&" + key + "=" + value.toString();
    }

    /**
     * @param activity     from which we can get intent
     * @param key          the name of the field
     * @param defaultValue the default value of the boolean field
     * @return result of get
     */
    public static boolean getBoolean(Activity activity, String key, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{activity, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 16225362)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 16225362);
        }
        // A missing intent is handled the same way as a missing activity and falls back to the
        // default.
        if (activity == null || activity.getIntent() == null) {
            return defaultValue;
        }
        return getBoolean(activity.getIntent(), key, defaultValue);
    }

    public static String getBundleName(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, 3506055)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, 3506055);
        }
        if (uri == null) {
            return null;
        }
        // Only the Uri is read. A missing parameter is printed by String.format as null, so a Uri
        // with mrn_biz=foo and no mrn_entry gives "rn_foo_null".
        String mrnBundleName = getString((Bundle) null, uri, "mrn_biz");
        String mrnEntry = getString((Bundle) null, uri, "mrn_entry");
        return String.format(Locale.ENGLISH, "%s_%s_%s", "rn", mrnBundleName, mrnEntry);
    }

    public static String getCompleteBundleName(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, 5757422)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, 5757422);
        }
        if (uri == null) {
            return null;
        }
        try {
            String mrnBundleName = getString((Bundle) null, uri, "mrn_biz");
            String mrnEntry = getString((Bundle) null, uri, "mrn_entry");
            // Unlike getBundleName, both parts must be non-empty, otherwise null is returned; any
            // exception while reading the Uri also gives null.
            if (!TextUtils.isEmpty(mrnBundleName) && !TextUtils.isEmpty(mrnEntry)) {
                return String.format(Locale.ENGLISH, "%s_%s_%s", "rn", mrnBundleName, mrnEntry);
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    public static String getCompletePageName(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, 12456122)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, 12456122);
        }
        if (uri == null) {
            return null;
        }
        try {
            String completeName = getCompleteBundleName(uri);
            String mrnComponent = getString((Bundle) null, uri, "mrn_component");
            // The result builds on the complete bundle name, so mrn_biz=foo, mrn_entry=bar and
            // mrn_component=Home give "rn_foo_bar_Home"; any missing part gives null.
            if (!TextUtils.isEmpty(completeName) && !TextUtils.isEmpty(mrnComponent)) {
                return String.format(Locale.ENGLISH, "%s_%s", completeName, mrnComponent);
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    public static int getInt(Intent intent, String key, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{intent, key, new Integer(defaultValue)}, null, changeQuickRedirect, 808590)) {
            return (int) PatchProxy.accessDispatch(new Object[]{intent, key, new Integer(defaultValue)}, null, changeQuickRedirect, 808590);
        }
        if (intent == null) {
            return defaultValue;
        }
        // The intent's data Uri and its extras are used together; getExtras may be null, which the
        // delegate treats as having no bundle.
        return getInt(intent.getExtras(), intent.getData(), key, defaultValue);
    }

    public static String getString(Intent intent, String key) {
        if (PatchProxy.isSupport(new Object[]{intent, key}, null, changeQuickRedirect, 9654086)) {
            return (String) PatchProxy.accessDispatch(new Object[]{intent, key}, null, changeQuickRedirect, 9654086);
        }
        if (intent == null) {
            return null;
        }
        return getString(intent.getExtras(), intent.getData(), key);
    }

    public static int getInt(Bundle bundle, Uri uri, String key, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{bundle, uri, key, new Integer(defaultValue)}, null, changeQuickRedirect, 1525154)) {
            return (int) PatchProxy.accessDispatch(new Object[]{bundle, uri, key, new Integer(defaultValue)}, null, changeQuickRedirect, 1525154);
        }
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        // A query parameter that is missing or not an integer makes parseInt throw
        // NumberFormatException (parseInt of null throws it too). The stack trace is printed and
        // the lookup falls through to the bundle, so ?n=abc with an extra n=5 returns 5.
        if (uri != null) {
            String value = uri.getQueryParameter(key);
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (bundle == null) {
            return defaultValue;
        }
        // Bundle.getInt also returns the default when the key holds a value that is not an int.
        return bundle.getInt(key, defaultValue);
    }

    public static String getString(Bundle bundle, Uri uri, String key) {
        if (PatchProxy.isSupport(new Object[]{bundle, uri, key}, null, changeQuickRedirect, 13141496)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bundle, uri, key}, null, changeQuickRedirect, 13141496);
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // A non-null Uri decides the result even when it lacks the key: null is returned without
        // checking the bundle, unlike getInt.
        if (uri != null) {
            return uri.getQueryParameter(key);
        }
        if (bundle == null) {
            return null;
        }
        return bundle.getString(key);
    }

    public static boolean getBoolean(Fragment fragment, String key, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{fragment, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 3131881)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{fragment, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 3131881);
        }
        if (fragment == null || fragment.getArguments() == null) {
            return defaultValue;
        }
        Bundle bundle = fragment.getArguments();
        // The fragment's arguments serve as both the bundle and the source of the Uri. Without an
        // MRN_ARG entry, uri is null and only the bundle is read.
        Uri uri = bundle.getParcelable(MRN_ARG);
        return getBoolean(bundle, uri, key, defaultValue);
    }

    public static boolean getBoolean(Intent intent, String key, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{intent, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 7722792)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{intent, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 7722792);
        }
        if (intent == null) {
            return defaultValue;
        }
        return getBoolean(intent.getExtras(), intent.getData(), key, defaultValue);
    }

    public static boolean getBoolean(Bundle bundle, Uri uri, String key, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{bundle, uri, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 15988012)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{bundle, uri, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 15988012);
        }
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // As in getString, a non-null Uri decides alone. getBooleanQueryParameter returns the
        // default when the key is absent, and false only for "false" or "0" ignoring case, so
        // ?x=no gives true.
        if (uri != null) {
            return uri.getBooleanQueryParameter(key, defaultValue);
        }
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getBoolean(key, defaultValue);
    }

}

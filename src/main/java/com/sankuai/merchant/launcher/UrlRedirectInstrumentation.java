/*
 * Rewrites the data URI of an activity launch before passing it on to MTInstrumentation. Each of
 * the seven execStartActivity overrides hands rewriteIntent(intent) to the matching superclass
 * method, so every overridden launch path shares one rewrite step. rewriteIntent acts only when
 * the intent has a scheme and data and FeatureFlags.isEnabled() is true. It then tests
 * pathWhitelist, dpmerchantSchemes and dpmerSchemes in that order, and the first match picks a
 * plain string substitution on the whole data string. The three sets are filled once by the static
 * block and read on every launch.
 */
package com.sankuai.merchant.launcher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.UserHandle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.arbiter.hook.MTInstrumentation;
import unnamed.FeatureFlags;

import java.util.Arrays;
import java.util.HashSet;

public class UrlRedirectInstrumentation extends MTInstrumentation {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matched exactly against uri.getPath(); a hit takes priority over both scheme sets, whatever
     * the URI's scheme.
     */
    public static HashSet<String> pathWhitelist;
    /**
     * Matched against uri.getScheme() + "://" + uri.getHost(), so entries carry only scheme and
     * host, with no path or query.
     */
    public static HashSet<String> dpmerSchemes;
    /**
     * Same key format as dpmerSchemes, but checked before it.
     */
    public static HashSet<String> dpmerchantSchemes;

    static {
        com.meituan.android.paladin.b.a("34c4c63f88faad13487cc22c5cb5b48a");
    }

    static {
        // Filled once when the class loads, before any execStartActivity call can read the sets.
        pathWhitelist = new HashSet<>(Arrays.asList("/webview"
                , "/safewebview"
                , "/customService"
                , "/general/ktvreserve"
                ,"/general/simulateland"));

        dpmerSchemes = new HashSet<>(Arrays.asList("dpmer://web"
                , "dpmer://newweb"
                , "dpmer://verifyrecord"
            , "dpmer://simulateland"));

        dpmerchantSchemes = new HashSet<>(Arrays.asList("dpmerchant://merchant_common_web"));
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity
            target, Intent intent, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode)}, this, changeQuickRedirect, false, "68b4c752c750cd6d934e1cd7bea566e6", 4611686018427387904L)) {
            return (Instrumentation.ActivityResult) PatchProxy.accessDispatch(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode)}, this, changeQuickRedirect, false, "68b4c752c750cd6d934e1cd7bea566e6");
        }
        // The six-argument form forwards to the superclass overload that takes options, passing
        // null for them.
        return super.execStartActivity(who, contextThread, token, target, rewriteIntent(intent), requestCode, null);

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Fragment target, Intent intent, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode)}, this, changeQuickRedirect, false, "52de116a56dcf00e41d1d72bd812d67a", 4611686018427387904L)) {
            return (Instrumentation.ActivityResult) PatchProxy.accessDispatch(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode)}, this, changeQuickRedirect, false, "52de116a56dcf00e41d1d72bd812d67a");
        }
        // Same null-options forwarding as the Activity variant, here for a Fragment target.
        return super.execStartActivity(who, contextThread, token, target, rewriteIntent(intent), requestCode, null);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity
            target, Intent intent, int requestCode, Bundle options) {
        if (PatchProxy.isSupport(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, "d982c325129874385f956c3259c4e83c", 4611686018427387904L)) {
            return (Instrumentation.ActivityResult) PatchProxy.accessDispatch(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, "d982c325129874385f956c3259c4e83c");
        }
        // The overloads that receive options pass them through as given; only the intent is
        // swapped for the rewritten one.
        return super.execStartActivity(who, contextThread, token, target, rewriteIntent(intent), requestCode, options);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Fragment target, Intent intent, int requestCode, Bundle options) {
        if (PatchProxy.isSupport(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, "bf24205d04f1ab2a7ae3713ca6434d65", 4611686018427387904L)) {
            return (Instrumentation.ActivityResult) PatchProxy.accessDispatch(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, "bf24205d04f1ab2a7ae3713ca6434d65");
        }
        return super.execStartActivity(who, contextThread, token, target, rewriteIntent(intent), requestCode, options);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity
            target, Intent intent, int requestCode, Bundle options, UserHandle user) {
        if (PatchProxy.isSupport(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options, user}, this, changeQuickRedirect, false, "06237ce1b61d4d73df856904c4a1b9c8", 4611686018427387904L)) {
            return (Instrumentation.ActivityResult) PatchProxy.accessDispatch(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options, user}, this, changeQuickRedirect, false, "06237ce1b61d4d73df856904c4a1b9c8");
        }
        return super.execStartActivity(who, contextThread, token, target, rewriteIntent(intent), requestCode, options, user);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String
            target, Intent intent, int requestCode, Bundle options, UserHandle user) {
        if (PatchProxy.isSupport(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options, user}, this, changeQuickRedirect, false, "b6aca34a04bd8b9be645f1c962305a2d", 4611686018427387904L)) {
            return (Instrumentation.ActivityResult) PatchProxy.accessDispatch(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options, user}, this, changeQuickRedirect, false, "b6aca34a04bd8b9be645f1c962305a2d");
        }
        return super.execStartActivity(who, contextThread, token, target, rewriteIntent(intent), requestCode, options, user);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target, Intent intent, int requestCode, Bundle options) {
        if (PatchProxy.isSupport(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, "cc1f31b59f9525877dfaa894bb63de61", 4611686018427387904L)) {
            return (Instrumentation.ActivityResult) PatchProxy.accessDispatch(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, "cc1f31b59f9525877dfaa894bb63de61");
        }
        return super.execStartActivity(who, contextThread, token, target, rewriteIntent(intent), requestCode, options);

    }

    /**
     * Mutates and returns the very Intent it was given, so the caller's intent object carries the
     * new data afterwards; a null intent throws NullPointerException at getScheme.
     */
    private Intent rewriteIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "e49efe936469e37683f8abc3b0e1d22e", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "e49efe936469e37683f8abc3b0e1d22e");
        }
        //拆开来, 执行过后统一返回intent
        String scheme = intent.getScheme();
        Uri uri = intent.getData();

        // Intent.getScheme reads the scheme from the data, so intents with no data, or with data
        // lacking a scheme, pass through unchanged.
        if (scheme != null && uri != null) {
            // All rewriting depends on FeatureFlags.isEnabled(); when it returns false no intent is
            // touched.
            if (FeatureFlags.isEnabled()) {
                Uri newUri = null;
                // In this branch every occurrence of the host literal anywhere in the data string
                // is replaced, query included; if the literal is absent the string is unchanged
                // and setData receives an equal URI.
                if (pathWhitelist.contains(uri.getPath())) {
                    newUri = Uri.parse(intent.getDataString().replace("//e.meituan.com", "//e.meituan.new.com"));
                } else if (dpmerchantSchemes.contains(uri.getScheme() + "://" + uri.getHost())) {
                    newUri = Uri.parse(intent.getDataString().replace("dpmerchant://", "dpmerchant://new_"));
                } else if (dpmerSchemes.contains(uri.getScheme() + "://" + uri.getHost())) {
                    newUri = Uri.parse(intent.getDataString().replace("dpmer://", "dpmer://new_"));
                }

                // newUri stays null when no branch matched, and the intent keeps its original
                // data.
                if (newUri != null) {
                    intent.setData(newUri);
                }
            }
        }

        // Returned even when nothing changed, so every execStartActivity override can pass the
        // result straight to the superclass.
        return intent;
    }
}

/*
 * Rewrites the data URI of intents as activities are launched, then hands the launch to
 * MTInstrumentation. The seven execStartActivity overrides differ only in target type (Activity,
 * Fragment or String) and in extra options or user arguments, and each passes its intent through
 * rewriteIntent before calling the matching super method. rewriteIntent acts only when the intent
 * has a data URI with a scheme and FeatureFlags.isEnabled() is true, and applies at most one
 * rewrite: path set first, then merchant scheme and host, then dpmer scheme and host.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.UserHandle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.arbiter.hook.MTInstrumentation;

import java.util.Arrays;
import java.util.HashSet;

public class UrlRedirectInstrumentation extends MTInstrumentation {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3669842512997303577L);
    }


    /**
     * Compared with Uri.getPath() exactly and regardless of host: a URI whose path is /webview
     * matches even with a query, but /webview/ or /webview/page does not.
     */
    public static HashSet<String> rewritablePaths = new HashSet<>(Arrays.asList(
            "/webview",
            "/safewebview",
            "/customService",
            "/general/ktvreserve",
            "/general/simulateland"));

    public static HashSet<String> dpmerSchemes = new HashSet<>(Arrays.asList(
            "dpmer://web",
            "dpmer://newweb",
            "dpmer://verifyrecord",
            "dpmer://simulateland"
    ));

    /**
     * Same scheme-and-host key; this set is checked before dpmerSchemes, though a URI cannot match
     * both since their schemes differ.
     */
    public static HashSet<String> merchantSchemes = new HashSet<>(Arrays.asList(
            "dpmerchant://merchant_common_web"
    ));

    private Intent rewriteIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 2609188)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 2609188);
        } else {
            // Intent.getScheme reads the scheme of the intent's data, so launches without data,
            // such as explicit component starts, pass through unchanged.
            String scheme = intent.getScheme();
            Uri data = intent.getData();
            if (scheme != null && data != null && FeatureFlags.isEnabled()) {
                Uri newUri = null;
                if (rewritablePaths.contains(data.getPath())) {
                    newUri = Uri.parse(intent.getDataString().replace("//e.example", "//e.new.example"));
                } else if (merchantSchemes.contains(data.getScheme() + "://" + data.getHost())) {
                    newUri = Uri.parse(intent.getDataString().replace("dpmerchant://", "dpmerchant://new_"));
                } else if (dpmerSchemes.contains(data.getScheme() + "://" + data.getHost())) {
                    newUri = Uri.parse(intent.getDataString().replace("dpmer://", "dpmer://new_"));
                }
                // When nothing matched, the intent keeps its data.
                if (newUri != null) {
                    // Intent.setData also clears any MIME type previously set on the intent.
                    intent.setData(newUri);
                }
            }
            // Returned even when unchanged, so callers always get the same intent object back,
            // possibly modified.
            return intent;
        }
    }

    @Override
    public ActivityResult execStartActivity(Context context, IBinder contextThread, IBinder token,
                                            Activity target, Intent intent,
                                            int requestCode) {
        if (PatchProxy.isSupport(new Object[]{context, contextThread, token, target, intent, new Integer(requestCode)}, this, changeQuickRedirect, 3731279)) {
            return (ActivityResult) PatchProxy.accessDispatch(
                    new Object[]{context, contextThread, token, target, intent, new Integer(requestCode)},
                    this,
                    changeQuickRedirect,
                    3731279);
        } else {
            // Delegates to the superclass overload that takes options, passing null for them.
            return super.execStartActivity(context, contextThread, token, target,
                    rewriteIntent(intent), requestCode, null);
        }

    }

    /**
     * Fragment-target variant of the launch above, with the same rewrite and null options.
     */
    @Override
    @TargetApi(14)
    public ActivityResult execStartActivity(Context context, IBinder contextThread, IBinder token,
                                            Fragment target, Intent intent,
                                            int requestCode) {
        if (PatchProxy.isSupport(new Object[]{context, contextThread, token, target, intent, new Integer(requestCode)}, this, changeQuickRedirect, 6741939)) {
            return (ActivityResult) PatchProxy.accessDispatch(
                    new Object[]{context, contextThread, token, target, intent, new Integer(requestCode)},
                    this,
                    changeQuickRedirect,
                    6741939);
        } else {
            return super.execStartActivity(context, contextThread, token, target,
                    rewriteIntent(intent), requestCode, null);
        }

    }

    /**
     * Activity launch with options, which are forwarded untouched.
     */
    @Override
    @TargetApi(16)
    public ActivityResult execStartActivity(Context context, IBinder contextThread, IBinder token,
                                            Activity target, Intent intent,
                                            int requestCode, Bundle options) {
        if (PatchProxy.isSupport(new Object[]{context, contextThread, token, target, intent, new Integer(requestCode), options}, this, changeQuickRedirect, 5656329)) {
            return (ActivityResult) PatchProxy.accessDispatch(
                    new Object[]{context, contextThread, token, target, intent, new Integer(requestCode), options},
                    this,
                    changeQuickRedirect,
                    5656329);
        } else {
            return super.execStartActivity(context, contextThread, token, target,
                    rewriteIntent(intent), requestCode, options);
        }

    }

    /**
     * Fragment launch with options; only the intent is rewritten.
     */
    @Override
    @TargetApi(16)
    public ActivityResult execStartActivity(Context context, IBinder contextThread, IBinder token,
                                            Fragment target, Intent intent,
                                            int requestCode, Bundle options) {
        if (PatchProxy.isSupport(new Object[]{context, contextThread, token, target, intent, new Integer(requestCode), options}, this, changeQuickRedirect, 13452683)) {
            return (ActivityResult) PatchProxy.accessDispatch(
                    new Object[]{context, contextThread, token, target, intent, new Integer(requestCode), options},
                    this,
                    changeQuickRedirect,
                    13452683);
        } else {
            return super.execStartActivity(context, contextThread, token, target,
                    rewriteIntent(intent), requestCode, options);
        }

    }

    /**
     * Adds a UserHandle to the Activity launch; it is forwarded as given.
     */
    @Override
    @TargetApi(17)
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                                            Activity target, Intent intent,
                                            int requestCode, Bundle options, UserHandle user) {
        if (PatchProxy.isSupport(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options, user}, this, changeQuickRedirect, 14649350)) {
            return (ActivityResult) PatchProxy.accessDispatch(
                    new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options, user},
                    this,
                    changeQuickRedirect,
                    14649350);
        } else {
            return super.execStartActivity(who, contextThread, token, target, rewriteIntent(intent),
                    requestCode, options, user);
        }

    }

    /**
     * String-target launch with options and UserHandle; the target string is forwarded unchanged.
     */
    @Override
    @TargetApi(17)
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target, Intent intent, int requestCode, Bundle options, UserHandle user) {
        if (PatchProxy.isSupport(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options, user}, this, changeQuickRedirect, 7082946)) {
            return (ActivityResult) PatchProxy.accessDispatch(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options, user}, this, changeQuickRedirect, 7082946);
        } else {
            return super.execStartActivity(who, contextThread, token, target, rewriteIntent(intent), requestCode, options, user);
        }

    }

    /**
     * String-target launch with options but no UserHandle.
     */
    @Override
    @TargetApi(23)
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                                            String target, Intent intent, int requestCode,
                                            Bundle options) {
        if (PatchProxy.isSupport(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options}, this, changeQuickRedirect, 7618080)) {
            return (ActivityResult) PatchProxy.accessDispatch(
                    new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options},
                    this,
                    changeQuickRedirect,
                    7618080);
        } else {
            return super.execStartActivity(who, contextThread, token, target, rewriteIntent(intent),
                    requestCode, options);
        }

    }

}

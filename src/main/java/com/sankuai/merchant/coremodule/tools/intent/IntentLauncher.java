package com.sankuai.merchant.coremodule.tools.intent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens an in-app page by its uri (for example merchant://host/path): the uri is sent as a
 * VIEW intent restricted to this app's package.
 */
public class IntentLauncher {

    public static boolean start(Context context, Uri uri) {
        return start(context, uri, null, 0);
    }

    public static boolean start(Context context, Uri uri, Bundle extras) {
        return start(context, uri, extras, 0);
    }

    /**
     * Returns false when nothing in the app handles the uri, or context or uri is null.
     */
    public static boolean start(Context context, Uri uri, Bundle extras, int flags) {
        if (context == null || uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (flags != 0) {
            intent.addFlags(flags);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * The VIEW intent for the uri, kept in this app, with the extras; flags below 1 add none.
     */
    public static Intent buildIntent(Uri uri, Bundle extras, int flags) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Context app = unnamed.AppEnvironment.getContext();
        if (app != null) {
            intent.setPackage(app.getPackageName());
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (flags > 0) {
            intent.addFlags(flags);
        }
        return intent;
    }

    /**
     * Opens the page for a result that comes back to the activity's onActivityResult with the
     * request code. Returns false when nothing in the app handles the uri.
     */
    public static boolean startForResult(Activity activity, Uri uri, int requestCode, Bundle extras) {
        if (activity == null || uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(activity.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** A store was created: the settle flow goes on to the qualification page and the form closes. */
    public static void startAfterPoiCreated(Activity activity) {
        start(activity, Uri.parse("merchant://portal.example/settled/qualification?page_source=settle_create"));
        activity.finish();
    }

    /** A store was claimed: the settle flow goes on to the qualification page. */
    public static void navigateAfterClaim(Context context) {
        start(context, Uri.parse("merchant://portal.example/settled/qualification"));
    }

    /** After the qualification is handed in, the flow goes on to the settle status page. */
    public static void startNextPage(Activity activity) {
        start(activity, Uri.parse("merchant://e.meituan.com/settled/status?page_source=qualification"));
    }

    /**
     * The transition of a settle step that is left backwards, applied right after it finishes:
     * with animate, the page slides out to the right; without, it closes with no animation.
     */
    public static void applyBackTransition(Activity activity, boolean animate) {
        if (activity == null) {
            return;
        }
        if (animate) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            activity.overridePendingTransition(0, 0);
        }
    }

    /** Opens the sign-in page of the account service; does nothing before it is set up. */
    public static void startLoginActivity(Context context) {
        unnamed.UserAccount account = unnamed.AppEnvironment.getUserAccount();
        if (account != null) {
            account.startLogin(context, null);
        }
    }

    public static boolean launch(Context context, Uri uri) {
        return start(context, uri, null, 0);
    }

    public static boolean launch(Context context, Uri uri, Bundle extras) {
        return start(context, uri, extras, 0);
    }

    public static boolean launch(Context context, Uri uri, Bundle extras, int flags) {
        return start(context, uri, extras, flags);
    }

    /**
     * Parses the url first; an empty url opens nothing and returns false.
     */
    public static boolean launch(Context context, String url) {
        return launchUrl(context, url);
    }

    public static boolean launchUrl(Context context, String url) {
        if (url == null || url.trim().length() == 0) {
            return false;
        }
        return start(context, Uri.parse(url.trim()), null, 0);
    }

    public static boolean launchUri(Context context, Uri uri) {
        return start(context, uri, null, 0);
    }

    /**
     * True only for the app's own scheme (merchant://) and for https pages of the maker's domains
     * (meituan.com, sankuai.com, dianping.com and their subdomains); everything else is refused.
     */
    /** Whether a jump target is one the app opens (see isAllowed). */
    public static boolean canHandle(Uri uri) {
        return isAllowed(uri);
    }

    public static boolean isAllowed(Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme().toLowerCase();
        if ("merchant".equals(scheme)) {
            return true;
        }
        if (!"https".equals(scheme) || uri.getHost() == null) {
            return false;
        }
        String host = uri.getHost().toLowerCase();
        for (String domain : ALLOWED_DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    private static final String[] ALLOWED_DOMAINS = {"meituan.com", "sankuai.com", "dianping.com"};

    /** {@link #start(Context, Uri)} under the name some screens call. */
    public static boolean open(Context context, Uri uri) {
        return start(context, uri);
    }

    /** Whether the uri is one this app opens: {@link #isAllowed(Uri)}. */
    public static boolean isSafeUri(Uri uri) {
        return isAllowed(uri);
    }
}

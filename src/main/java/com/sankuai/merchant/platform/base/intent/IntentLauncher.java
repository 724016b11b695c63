package com.sankuai.merchant.platform.base.intent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens in-app pages by uri for the platform screens: the launcher of
 * {@link com.sankuai.merchant.coremodule.tools.intent.IntentLauncher} (a VIEW intent kept in this
 * app) under the names the screens call, with the variants that wait for a result.
 */
public final class IntentLauncher extends com.sankuai.merchant.coremodule.tools.intent.IntentLauncher {
    private IntentLauncher() {
    }

    public static boolean open(Context context, Uri uri) {
        return start(context, uri);
    }

    public static boolean open(Context context, Uri uri, Bundle extras) {
        return start(context, uri, extras);
    }

    public static boolean openUri(Context context, Uri uri) {
        return start(context, uri);
    }

    public static boolean startActivity(Context context, Uri uri) {
        return start(context, uri);
    }

    public static boolean startActivity(Context context, Uri uri, Bundle extras) {
        return start(context, uri, extras);
    }

    /** Opens the home screen (its /foodmain route). */
    public static boolean openHome(Context context) {
        return start(context, Uri.parse("merchant://e.meituan.com/foodmain"));
    }

    /**
     * Whether the uri is a web page the app may show (an https page of the maker's domains). The
     * app's own merchant:// page links are not: the pages they open read their parameters
     * themselves (FoodBaseUriActivity runs initBaseView for them).
     */
    public static boolean isSafe(Uri uri) {
        return isAllowed(uri) && "https".equalsIgnoreCase(uri.getScheme());
    }

    public static boolean startForResult(Activity activity, Uri uri, int requestCode) {
        return startForResult(activity, uri, requestCode, null);
    }

    public static boolean launch(Activity activity, Uri uri, int requestCode) {
        return startForResult(activity, uri, requestCode, null);
    }

    public static boolean launchForResult(Activity activity, Uri uri, int requestCode) {
        return startForResult(activity, uri, requestCode, null);
    }

    public static boolean startActivityForResult(Activity activity, Uri uri, int requestCode) {
        return startForResult(activity, uri, requestCode, null);
    }

    public static boolean openForResult(Activity activity, Uri uri, int requestCode) {
        return startForResult(activity, uri, requestCode, null);
    }

    public static boolean openForResult(Activity activity, Uri uri, int requestCode, Bundle extras) {
        return startForResult(activity, uri, requestCode, extras);
    }

    public static boolean openForResultWithExtras(Activity activity, Uri uri, int requestCode, Bundle extras) {
        return startForResult(activity, uri, requestCode, extras);
    }

    /** Opens the sign-in page of the account service; does nothing before it is set up. */
    public static void toLogin(Context context) {
        unnamed.UserAccount account = unnamed.AppEnvironment.getUserAccount();
        if (account != null) {
            account.startLogin(context, null);
        }
    }
}

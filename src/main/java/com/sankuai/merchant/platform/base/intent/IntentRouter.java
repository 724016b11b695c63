package com.sankuai.merchant.platform.base.intent;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens an in-app page by uri: {@link IntentLauncher} under the name some screens call.
 */
public final class IntentRouter {
    private IntentRouter() {
    }

    public static boolean open(Context context, Uri uri) {
        return IntentLauncher.open(context, uri);
    }

    public static boolean openUri(Context context, Uri uri) {
        return IntentLauncher.open(context, uri);
    }

    /** Opens the page with the extras handed on to it. */
    public static boolean open(Context context, Uri uri, Bundle extras) {
        return IntentLauncher.open(context, uri, extras);
    }

    /** Opens the page for a result that comes back with the request code. */
    public static boolean open(Activity activity, Uri uri, int requestCode) {
        return IntentLauncher.startForResult(activity, uri, requestCode, null);
    }

    /** Opens the page for a result that comes back with the request code. */
    public static boolean open(Activity activity, Uri uri, int requestCode, Bundle extras) {
        return IntentLauncher.startForResult(activity, uri, requestCode, extras);
    }

    public static boolean route(Context context, Uri uri, Bundle extras) {
        return IntentLauncher.open(context, uri, extras);
    }

    public static boolean route(Activity activity, Uri uri, int requestCode, Bundle extras) {
        return IntentLauncher.startForResult(activity, uri, requestCode, extras);
    }

    public static boolean openUrl(Context context, Uri uri, Bundle extras) {
        return IntentLauncher.open(context, uri, extras);
    }

    public static boolean openUriWithExtras(Context context, Uri uri, Bundle extras) {
        return IntentLauncher.open(context, uri, extras);
    }

    /** Opens the page with the extras, its intent carrying the given flags. */
    public static boolean openWithFlags(Context context, Uri uri, Bundle extras, int flags) {
        return IntentLauncher.start(context, uri, extras, flags);
    }

    public static boolean openUriWithFlags(Context context, Uri uri, Bundle extras, int flags) {
        return IntentLauncher.start(context, uri, extras, flags);
    }

    /** Opens the sign-in page of the account service. */
    public static void openLogin(Context context) {
        IntentLauncher.toLogin(context);
    }

    /** Opens the home screen. */
    public static boolean openHome(Context context) {
        return IntentLauncher.openHome(context);
    }

    /** The VIEW intent for the uri, kept in this app, with the extras; flags below 1 add none. */
    public static android.content.Intent buildIntent(Uri uri, Bundle extras, int flags) {
        return com.sankuai.merchant.coremodule.tools.intent.IntentLauncher.buildIntent(uri, extras, flags);
    }
}

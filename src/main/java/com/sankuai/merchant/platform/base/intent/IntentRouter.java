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

    /** Opens the main screen (the home), with the extras (e.g. from_register). */
    public static boolean openMain(Context context, Bundle extras) {
        return IntentLauncher.open(context, Uri.parse("merchant://merchant.example/foodmain"), extras);
    }

    /** Opens the home of a signed-in store account. */
    public static boolean startHome(Activity activity) {
        return IntentLauncher.openHome(activity);
    }

    /**
     * Opens the home of a signed-in master account: the same home, which shows the shops of the
     * account it reads.
     */
    public static boolean startMasterHome(Activity activity) {
        return IntentLauncher.openHome(activity);
    }

    /** Opens the password change, with its extras (weak_pwd: the server found the password weak). */
    public static void startModifyPassword(Activity activity, Bundle extras) {
        android.content.Intent intent = new android.content.Intent(activity,
                com.sankuai.merchant.business.setting.ResetPasswordActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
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

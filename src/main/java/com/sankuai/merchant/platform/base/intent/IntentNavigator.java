package com.sankuai.merchant.platform.base.intent;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Opens pages by link under the names the home and finance screens use: a web page or a route
 * of the app, with extras, with intent flags, for a result, or the sign-in page.
 */
public final class IntentNavigator {
    private IntentNavigator() {
    }

    public static boolean open(Context context, Uri uri) {
        return IntentLauncher.open(context, uri);
    }

    public static boolean open(Context context, Uri uri, Bundle extras) {
        return IntentLauncher.open(context, uri, extras);
    }

    /** Opens the page for a result, delivered to the activity's onActivityResult. */
    public static boolean open(Activity activity, Uri uri, int requestCode) {
        return IntentLauncher.startForResult(activity, uri, requestCode);
    }

    public static boolean navigate(Context context, Uri uri) {
        return open(context, uri);
    }

    public static boolean navigate(Context context, Uri uri, Bundle extras) {
        return open(context, uri, extras);
    }

    /** An empty link opens nothing. */
    public static boolean navigate(Context context, String url) {
        return !TextUtils.isEmpty(url) && open(context, Uri.parse(url));
    }

    public static boolean start(Context context, Uri uri, Bundle extras, int flags) {
        return IntentRouter.openWithFlags(context, uri, extras, flags);
    }

    public static boolean startActivity(Context context, Uri uri, Bundle extras, int flags) {
        return IntentRouter.openWithFlags(context, uri, extras, flags);
    }

    public static boolean startForResult(Activity activity, Uri uri, int requestCode) {
        return IntentLauncher.startForResult(activity, uri, requestCode);
    }

    public static void startLogin(Context context) {
        IntentLauncher.toLogin(context);
    }
}

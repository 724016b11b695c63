package com.sankuai.merchant.coremodule.tools.intent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Opens in-app pages by uri under the names the core module's screens call: {@link IntentLauncher}
 * (a VIEW intent kept in this app), the variants that wait for a result, and the sign-in page.
 */
public class IntentHelper extends IntentLauncher {

    public static boolean open(Context context, Uri uri) {
        return start(context, uri);
    }

    public static boolean open(Context context, Uri uri, Bundle extras) {
        return start(context, uri, extras);
    }

    public static boolean openUri(Context context, Uri uri) {
        return start(context, uri);
    }

    public static boolean openUri(Context context, Uri uri, Bundle extras) {
        return start(context, uri, extras);
    }

    public static boolean openUriWithExtras(Context context, Uri uri, Bundle extras) {
        return start(context, uri, extras);
    }

    /** Starts a ready intent; false when no page takes it. */
    public static boolean openUri(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openUrl(Context context, String url) {
        return !TextUtils.isEmpty(url) && start(context, Uri.parse(url));
    }

    public static boolean startActivity(Context context, Uri uri) {
        return start(context, uri);
    }

    public static boolean startActivity(Context context, Uri uri, Bundle extras) {
        return start(context, uri, extras);
    }

    public static boolean startForResult(Activity activity, Uri uri, int requestCode) {
        return com.sankuai.merchant.platform.base.intent.IntentLauncher.startForResult(activity, uri, requestCode);
    }

    public static boolean startForResult(Activity activity, Uri uri, int requestCode, Bundle extras) {
        return com.sankuai.merchant.platform.base.intent.IntentLauncher.startForResult(activity, uri, requestCode, extras);
    }

    public static boolean startActivityForResult(Activity activity, Uri uri, int requestCode) {
        return startForResult(activity, uri, requestCode);
    }

    public static boolean startActivityForResult(Activity activity, Uri uri, int requestCode, Bundle extras) {
        return startForResult(activity, uri, requestCode, extras);
    }

    /** Starts a ready intent for a result; false when no page takes it. */
    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openUriForResult(Activity activity, Uri uri, int requestCode) {
        return startForResult(activity, uri, requestCode);
    }

    /**
     * Leaves the screen as the back key does; with resultOk the caller is first told
     * {@link Activity#RESULT_OK}.
     */
    public static void goBack(Activity activity, boolean resultOk) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (resultOk) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.onBackPressed();
    }

    /** Closes the screen; with resultOk the caller is first told {@link Activity#RESULT_OK}. */
    public static void finishActivity(Activity activity, boolean resultOk) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (resultOk) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    /**
     * Opens the dish image library of the customer dish dishId for a result (the chosen image's url
     * under "image_url"); the library reads the dish from its data's dishmanagement_customer_deal_id.
     */
    public static boolean startDishImageSelect(Activity activity, String dishId, int requestCode) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(activity, com.sankuai.merchant.business.merchantvip.dishmanagement.CustomerDishNetImageChooserActivity.class);
        intent.setData(new Uri.Builder().appendQueryParameter("dishmanagement_customer_deal_id", dishId).build());
        return startActivityForResult(activity, intent, requestCode);
    }

    /** Opens the customer dish category chooser for a result ("category_id", "category_name"). */
    public static boolean startDishCategorySelect(Activity activity, int requestCode) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(activity, com.sankuai.merchant.business.merchantvip.dishmanagement.CustomerDishCategoryChooserActivity.class);
        return startActivityForResult(activity, intent, requestCode);
    }

    /** Opens the sign-in page. */
    public static void startLogin(Context context) {
        com.sankuai.merchant.platform.base.intent.IntentLauncher.toLogin(context);
    }
}

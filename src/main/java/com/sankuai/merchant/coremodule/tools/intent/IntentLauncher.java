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
}

package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

/**
 * What the router's logs and its loading screen read from intents and activities.
 */
public final class IntentHelper {

    /** The extra naming the page a routed intent came from. */
    public static final String KEY_ROUTER_PAGE_FROM = "router_page_from";

    private IntentHelper() {
    }

    public static String getRouterPageFrom(Intent intent) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getStringExtra(KEY_ROUTER_PAGE_FROM);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Whether the intent's extras can be read: a parcel of classes this app cannot unparcel (or a
     * forged one) makes reading them throw, and such an intent is refused.
     */
    public static boolean isValidIntent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (context != null) {
                    extras.setClassLoader(context.getClassLoader());
                }
                // Reading the bundle unparcels it.
                extras.isEmpty();
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The class name of the activity behind the context; null for any other context. */
    public static String getActivityName(Context context) {
        return context instanceof Activity ? context.getClass().getName() : null;
    }

    /** The data URI the activity behind the context was started with; null when there is none. */
    public static String getActivityUri(Context context) {
        if (!(context instanceof Activity)) {
            return null;
        }
        Intent intent = ((Activity) context).getIntent();
        return intent == null ? null : intent.getDataString();
    }

    /**
     * The class name of the activity the intent names; with resolve, an intent that names none is
     * resolved through the package manager.
     */
    public static String resolveActivityName(Context context, Intent intent, boolean resolve) {
        if (intent == null) {
            return null;
        }
        ComponentName component = intent.getComponent();
        if (component != null) {
            return component.getClassName();
        }
        if (!resolve || context == null) {
            return null;
        }
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? null : info.activityInfo.name;
    }

    public static String getIntentUri(Intent intent) {
        return intent == null ? null : intent.getDataString();
    }
}

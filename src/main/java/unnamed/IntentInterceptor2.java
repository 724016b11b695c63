package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Last step on an intent before it is started from a context that is not a merchant page: an
 * intent started from outside an Activity (the application, a service, a receiver) must open a
 * new task, or the platform refuses to start it.
 */
public final class IntentInterceptor2 {

    private IntentInterceptor2() {
    }

    public static void intercept(Context context, Intent intent) {
        if (intent != null && !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * One step of the MSC route chain (see {@link RouteDispatcher2}): it may take over an intent
 * before its activity starts, and see the activity once it is created. A handler that only decides
 * whether to intercept overrides {@link #shouldIntercept}; {@link #handleIntent} asks it.
 */
public abstract class AbstractIntentHandler {
    public final Context context;

    public AbstractIntentHandler(Context context) {
        this.context = context;
    }

    /** Whether this handler takes (and may rewrite) the intent; by default it does not. */
    public boolean shouldIntercept(Context context, Intent intent, boolean intercepted) {
        return false;
    }

    /** Handles the intent on its way to an activity; true when this handler took it. */
    public boolean handleIntent(Context context, Intent intent, boolean intercepted) {
        return shouldIntercept(context, intent, intercepted);
    }

    /** Sees an activity of the route being created; true when this handler dealt with it. */
    public boolean handleActivityCreate(Activity activity, Bundle savedInstanceState) {
        return false;
    }

    /** Sees an activity of the route; true when this handler dealt with it. */
    public boolean handleActivity(Activity activity) {
        return false;
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the bridges a Recce bundle calls by name (their @RecceInterface methods). The bridge
 * registry attaches each one to the RecceContext it serves.
 */
public abstract class CustomApi {

    private RecceContext recceContext;

    public void attach(RecceContext context) {
        recceContext = context;
    }

    public RecceContext getRecceContext() {
        return recceContext;
    }

    public Context getContext() {
        return recceContext;
    }

    /** The Activity hosting the bundle, or null when not attached or none is attached. */
    public Activity getActivity() {
        return recceContext != null ? recceContext.getCurrentActivity() : null;
    }
}

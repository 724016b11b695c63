package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The Context a Recce bundle runs in (RecceInstanceManager): views created for the bundle carry it,
 * and it knows the Activity currently hosting the bundle.
 */
public abstract class RecceContext extends ContextWrapper {

    public RecceContext(Context base) {
        super(base);
    }

    /** The Activity currently hosting the bundle, or null when none is attached. */
    public abstract Activity getCurrentActivity();
}

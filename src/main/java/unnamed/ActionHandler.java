package unnamed;

import android.os.Bundle;

/**
 * Common handler to execute Action
 */
public interface ActionHandler {

    /**
     * Both methods take an action URL and context, returning a Bundle.
     */
    Bundle openAction(String actionUrl, PageSession actionContext);

    Bundle openActionInBackground(String actionUrl, PageSession actionContext);
}

package unnamed;

import android.content.Context;

/**
 * A step of the MSC route chain that {@link RouteDispatcher2.Builder} builds. It takes no intent by itself (the base
 * handler's answers).
 */
public class DefaultRoute extends AbstractIntentHandler {

    public DefaultRoute(Context context) {
        super(context);
    }
}

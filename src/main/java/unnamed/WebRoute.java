package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * A step of the MSC route chain that {@link RouteDispatcher2.Builder} builds, for the route schema it is given. It
 * takes no intent by itself (the base handler's answers).
 */
public class WebRoute extends AbstractIntentHandler {
    public final Uri schema;

    public WebRoute(Context context, Uri schema) {
        super(context);
        this.schema = schema;
    }
}

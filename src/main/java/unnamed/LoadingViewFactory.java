package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Builds the views a routed page shows while it loads and when loading failed.
 */
public abstract class LoadingViewFactory {

    public abstract View createErrorView(Context context, MachRouterHost host);

    public abstract View createLoadingView(Context context);
}

package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Makes the status views of a loading page (LoadingConfig's controller): loading, empty, failed,
 * and the retry variants of loading and failed.
 */
public interface Controller {
    View createLoadingView(Context context);

    View createErrorEmptyView(Context context);

    View createFailedView(Context context);

    View createRetryFailedView(Context context);

    View createRetryLoadingView(Context context);
}

package unnamed;

import android.view.View;

/**
 * Gives a loading page (LoadingConfig's adapter) its status views: loading, loading more, empty,
 * failed, and failed while loading more.
 */
public interface Adapter2 {
    View emptyView();

    View loadingFailedView();

    View loadingMoreFailedView();

    View loadingMoreView();

    View loadingView();
}

package unnamed;

import android.view.View;

/**
 * Gives a page the views it shows while loading, after a failed load, and when there is nothing.
 */
public interface StatusViewProvider {
    View emptyView();

    View loadingFailedView();

    View loadingMoreFailedView();

    View loadingMoreView();

    View loadingView();
}

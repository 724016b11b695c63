/*
 * Extends LoadingMoreCell with hooks that update the loading-more view and its failed-state view.
 */
package unnamed;

import android.view.View;

public interface LoadingMoreViewUpdater extends LoadingMoreCell{
    void updateLoadingMoreView(View view);

    void updateLoadingMoreFailedView(View view);
}

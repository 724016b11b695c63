package unnamed;

import android.view.View;

/**
 * A decorator for {@link View} objects.
 */
public interface ViewDecorator {

    /**
     * Decorate the given view.
     *
     * @param view the view to wrap
     * @return the wrapped view
     */
    View wrapView(View view);
}

package unnamed;

import android.view.View;

/**
 * The container that lays out a page's agent cells, holding them in a content view of type T.
 */
public interface PageContainer2<T extends View> {
    /** The view the page's content is laid out in. */
    T getRealContentView();
}

/*
 * Wraps a container in a Runnable that removes all of its child views when run; create is the only
 * way to build one.
 */
package unnamed;

import android.view.ViewGroup;

final class ViewRemover implements Runnable {
    private final ViewGroup container;

    private ViewRemover(ViewGroup container) {
        this.container = container;
    }

    public static Runnable create(ViewGroup container) {
        return new ViewRemover(container);
    }

    @Override public void run() {
        container.removeAllViews();
    }
}

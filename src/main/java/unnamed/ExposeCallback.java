package unnamed;

import android.view.ViewGroup;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface ExposeCallback {
    void onExpose(ViewGroup viewGroup);
}

package unnamed;

import android.view.ViewGroup;

/**
 * Hears the attach status changes of T items. onAttachStatusChanged is the single abstract
 * method, so a lambda can implement it.
 */
public interface ExposeCallback<T> {
    void onAttachStatusChanged(AttachEvent<T> attachEvent);

    /**
     * A whole group shown at once; callbacks that follow single items need not hear it.
     */
    default void onExpose(ViewGroup viewGroup) {
    }
}

package unnamed;

import android.view.KeyEvent;

/**
 * Interface definition for a callback to be invoked when a key event occurs.
 */
public interface KeyDownListener {
    /**
     * Return true when the event was handled and should not propagate further.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
}

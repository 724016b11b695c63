/*
 * Keeps the MiniAppContext given to its constructor as presenter, inside a CameraStateListener
 * implementation.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;

public class PresenterHolder implements CameraStateListener {
    static {
        Paladin.register(7058092629806884533L);
    }

    public MiniAppContext presenter;

    public PresenterHolder(MiniAppContext presenter) {
        this.presenter = presenter;
    }
}

package unnamed;

import android.app.Activity;

/**
 * Runs the given signal when the first activity that was shown is paused, i.e. the user moves on
 * from the launch page (FirstLaunchStrategy leaves its launch control then).
 */
public class LifecycleCallbacks extends LifecycleCallbacksAdapter {
    private final Runnable onLeave;

    public LifecycleCallbacks(Runnable onLeave) {
        this.onLeave = onLeave;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (onLeave != null) {
            onLeave.run();
        }
    }
}

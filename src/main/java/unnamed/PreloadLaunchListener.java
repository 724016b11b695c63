/*
 * FeatureSwitch2 listener that runs once the switches are ready. It unregisters itself and, if
 * preloadClassInLaunch is on, marks preloading and queues the class preload on the manager's
 * executor.
 */
package unnamed;

import android.content.Context;

class PreloadLaunchListener implements FeatureSwitch2.Listener {
    final PreloadClassManager manager;
    final Context context;

    @Override
    public void onReady() {
        // When preloading is already flagged, nothing happens at all, not even the listener's
        // removal.
        if (!PreloadClassManager.isPreloading()) {
            FeatureSwitch2.getInstance().removeListener(this);
            if (!FeatureSwitch2.getInstance().isEnabled("preloadClassInLaunch")) {
                return;
            }
            PreloadClassManager.setPreloading(true);
            PreloadClassManager.getExecutor(manager).execute(new PreloadRunnable(this));
        }
    }

    PreloadLaunchListener(PreloadClassManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
}

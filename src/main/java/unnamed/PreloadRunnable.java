/*
 * Task run on the manager's executor that preloads classes using the listener's manager and
 * application context.
 */
package unnamed;

class PreloadRunnable implements Runnable {
    final PreloadLaunchListener listener;

    @Override
    public void run() {
        PreloadClassManager.preloadClassesOn(this.listener.manager, this.listener.context);
    }

    PreloadRunnable(PreloadLaunchListener listener) {
        this.listener = listener;
    }
}

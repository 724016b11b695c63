/*
 * Relays a script run's outcome to the caller's LoadCallback2, first clearing the manager's
 * running flag and afterwards updating play-count bookkeeping through
 * AsgSmartManager.refreshResource.
 */
package unnamed;

class ApplyListener implements LoadCallback2 {
    final ScriptApplyTask task;

    ApplyListener(final ScriptApplyTask t) {
        this.task = t;
    }

    @Override
    public void onError(final int code, final String msg, final int sub) {
        // Cleared before forwarding, so a callback that starts another load does not have to pass
        // the priority check in startLoad.
        this.task.resourceCallback.manager.running = false;
        this.task.resourceCallback.loadCallback.onError(code, msg, sub);
        AsgSmartManager.refreshResource(this.task.resourceCallback.manager);
    }

    @Override
    public void onSuccess() {
        this.task.resourceCallback.manager.running = false;
        this.task.resourceCallback.loadCallback.onSuccess();
        AsgSmartManager.refreshResource(this.task.resourceCallback.manager);
    }
}

/*
 * Runnable that starts AsgManager with the string given at construction, reporting the outcome
 * through an ApplyListener bound to this task.
 */
package unnamed;

class ScriptApplyTask implements Runnable {
    final AsgScriptLoadCallback resourceCallback;
    final String localPath;

    ScriptApplyTask(final AsgScriptLoadCallback c, final String json) {
        this.resourceCallback = c;
        this.localPath = json;
    }

    @Override
    public void run() {
        AsgManager.getInstance().startAsg(this.localPath, new ApplyListener(this));
    }
}

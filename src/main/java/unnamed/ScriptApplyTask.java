package unnamed;

class ScriptApplyTask implements Runnable {
    final ResourceLoadCallback resourceCallback;
    /**
     * Despite the name, this holds the script JSON text, not a file path.
     */
    final String localPath;

    ScriptApplyTask(final ResourceLoadCallback c, final String json) {
        this.resourceCallback = c;
        this.localPath = json;
    }

    @Override
    public void run() {
        AsgManager.getInstance().startAsg(this.localPath, new ApplyListener(this));
    }
}

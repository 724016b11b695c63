package unnamed;

/**
 * Tells the bundle loader, on the UI thread, that the bundle's run has started.
 */
final class WasmStartTask implements Runnable {
    private final OfflineBundleLoader loader;

    private WasmStartTask(OfflineBundleLoader loader) {
        this.loader = loader;
    }

    public static Runnable create(OfflineBundleLoader loader) {
        return new WasmStartTask(loader);
    }

    @Override
    public void run() {
        loader.onWasmStart();
    }
}

package unnamed;

/**
 * Tells the bundle loader, on the UI thread, that the bundle's run has ended.
 */
final class WasmEndTask implements Runnable {
    private final OfflineBundleLoader loader;

    private WasmEndTask(OfflineBundleLoader loader) {
        this.loader = loader;
    }

    public static Runnable create(OfflineBundleLoader loader) {
        return new WasmEndTask(loader);
    }

    @Override
    public void run() {
        loader.onWasmEnd();
    }
}

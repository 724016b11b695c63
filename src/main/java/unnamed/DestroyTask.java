package unnamed;

/**
 * Runs WebViewCatalystInstance.shutdown on the captured instance.
 */
final class DestroyTask implements Runnable {
    private final WebViewCatalystInstance instance;

    private DestroyTask(WebViewCatalystInstance instance) {
        this.instance = instance;
    }

    public static Runnable create(WebViewCatalystInstance instance) {
        return new DestroyTask(instance);
    }

    @Override
    public void run() {
        WebViewCatalystInstance.shutdown(instance);
    }
}

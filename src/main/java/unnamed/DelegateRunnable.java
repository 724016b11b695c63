package unnamed;

/**
 * Adapts the static postToUiThread to a Runnable, so it can be posted for target.
 */
final class DelegateRunnable implements Runnable {
    private final WebViewCatalystInstance target;

    private DelegateRunnable(WebViewCatalystInstance target) {
        this.target = target;
    }

    public static Runnable wrap(WebViewCatalystInstance target) {
        return new DelegateRunnable(target);
    }

    @Override
    public void run() {
        WebViewCatalystInstance.postToUiThread(this.target);
    }
}

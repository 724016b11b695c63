/*
 * Wraps a WebViewCatalystInstance and a key in a Runnable whose run flushes that instance's queue
 * for the key, so the flush can be passed wherever a Runnable is expected.
 */
package unnamed;

final class CallbackRunnable implements Runnable {

    private final WebViewCatalystInstance target;
    private final String key;

    private CallbackRunnable(WebViewCatalystInstance target, String key) {
        this.target = target;
        this.key = key;
    }

    public static Runnable create(WebViewCatalystInstance target, String key) {
        return new CallbackRunnable(target, key);
    }

    @Override
    public void run() {
        WebViewCatalystInstance.flushQueue(target, key);
    }
}

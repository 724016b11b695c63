/*
 * Wraps a key in a Runnable that, when run, passes it to KeyHandler.instance.handle on whichever
 * thread runs it.
 */
package unnamed;

final class DeferredCall3 implements Runnable {

    private final String key;

    private DeferredCall3(String key) {
        this.key = key;
    }

    static public Runnable create(final String key) {
        return new DeferredCall3(key);
    }

    @Override public void run() {
        KeyHandler.instance.handle(key);
    }
}

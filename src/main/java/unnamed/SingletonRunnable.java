/*
 * Provides one shared, stateless Runnable whose run calls DeferredTask.execute(), so callers can
 * post the same instance repeatedly.
 */
package unnamed;

final class SingletonRunnable implements Runnable {
    private static final SingletonRunnable INSTANCE = new SingletonRunnable();

    private SingletonRunnable() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override // java.lang.Runnable
    public void run() {
        DeferredTask.execute();
    }
}

/*
 * Wraps an owner, key and value so that a call to DeferredCallHost.runDeferred can be passed
 * around as a Runnable and run later. The constructor is private, so the create factory is the
 * only way to build one.
 */
package unnamed;

/**
 * 运行时把 key 和 value 交给 owner 处理
 */
final class DeferredCallRunnable implements Runnable {

    private final DeferredCallHost owner;
    private final String key;
    private final String value;

    private DeferredCallRunnable(DeferredCallHost owner, String key, String value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    public static Runnable create(DeferredCallHost owner, String key, String value) {
        return new DeferredCallRunnable(owner, key, value);
    }


    @Override
    public void run() {
        DeferredCallHost.runDeferred(owner, key, value);
    }
}

package unnamed;

/**
 * Holds one value that is built on first use: getInstance calls createInstance once and then
 * returns that same instance on every later call.
 */
public abstract class LazyValue<T> {
    private volatile T instance;

    public abstract T createInstance();

    public T getInstance() {
        if (this.instance == null) {
            synchronized (this) {
                if (this.instance == null) {
                    this.instance = createInstance();
                }
            }
        }
        return this.instance;
    }
}

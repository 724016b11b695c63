package unnamed;

/**
 * Wraps a CssSourceLoader in a Runnable whose run passes it to the static CssSourceLoader.load;
 * create is the only way to build one.
 */
final class HandlerRunnable implements Runnable {
    private final CssSourceLoader loader;

    private HandlerRunnable(CssSourceLoader loader) {
        this.loader = loader;
    }

    public static Runnable create(CssSourceLoader loader) {
        return new HandlerRunnable(loader);
    }

    @Override
    public void run() {
        CssSourceLoader.load(loader);
    }
}

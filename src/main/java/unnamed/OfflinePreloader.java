package unnamed;

/**
 * Has no instances or state; its only role is the class-load side effect below.
 */
public final class OfflinePreloader {
    // Calling this only ensures the static initializer has run.
    public static void init() {
    }

    static {
        // Touching the holder forces its class initialization.
        Singletons.Holder holder = Singletons.Holder.INSTANCE;
    }
}

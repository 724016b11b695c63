package unnamed;

/**
 * A log sink that takes the calling class, a tag and a message (see LogAdapterImpl, which writes
 * to NovaCodeLog).
 */
public abstract class BaseLogger {

    public abstract void logInfo(Class<?> clazz, String tag, String msg);

    public abstract void logError(Class<?> clazz, String tag, String msg);
}

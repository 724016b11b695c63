package unnamed;

/**
 * A handler offered an uncaught exception before the default one; returns true when it took
 * care of it.
 */
public interface ExceptionHandler {

    boolean handleException(Thread thread, Throwable ex, int subFileFormatVersion);
}

package unnamed;

/**
 * Implements ExceptionHandler by returning false for every thread, throwable and version.
 */
public class UncaughtExceptionHandler implements ExceptionHandler {

    @Override
    public boolean handleException(Thread thread, Throwable ex, int subFileFormatVersion) {
        return false;
    }
}

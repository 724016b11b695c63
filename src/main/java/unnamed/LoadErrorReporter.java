/*
 * Abstract sink for load-error reports, with a fixed list of error type strings. Subclasses decide
 * how reportError records each report.
 */
package unnamed;

public abstract class LoadErrorReporter {
    public static final String[] ERROR_TYPES = {
            "err_load_so",
            "err_mmap",
            "err_crc",
            "err_write",
            "err_read",
            "err_object",
            "err_thread_lock",
            "err_file_lock",
            "err_malloc",
            "err_enlarge",
            "total_enlarge"
    };

    public abstract void reportError(String engineVersion, String errorType, String message, long extraValue);
}

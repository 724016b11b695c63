package unnamed;

/**
 * Marks in the upload log where an upload task starts and where an upload to storage checks its
 * parameters, with the thread it runs on.
 */
public final class UploadTrace {
    private UploadTrace() {
    }

    public static void begin() {
        LogHelper3.logInfo(UploadTrace.class, "uploadPhotoDebug", "upload begins on " + Thread.currentThread().getName());
    }

    public static void prepare() {
        LogHelper3.logInfo(UploadTrace.class, "mssUploadDebug", "storage upload prepares on " + Thread.currentThread().getName());
    }
}

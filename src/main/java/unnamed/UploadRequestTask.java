package unnamed;

import java.io.File;
import java.util.HashMap;

/**
 * Captures every argument of one upload request so that NetworkRequestManager.forwardUploadRequest
 * can run later, on whichever thread runs this Runnable.
 */
final class UploadRequestTask implements Runnable {
    private final NetworkRequestManager owner;
    private final String url;
    private final int sourceId;
    private final String fileName;
    private final String filePath;
    private final String tempPath;
    private final File targetFile;
    private final String md5;
    private final boolean force;
    /**
     * Only the reference is held, so changes the caller makes to the map before run() are seen.
     */
    private final HashMap headers;
    private final ResultCallback27 callback;

    private UploadRequestTask(NetworkRequestManager owner, String url, int sourceId, String fileName, String filePath, String tempPath, File file, String md5, boolean force, HashMap headers, ResultCallback27 callback) {
        this.owner = owner;
        this.url = url;
        this.sourceId = sourceId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.tempPath = tempPath;
        this.targetFile = file;
        this.md5 = md5;
        this.force = force;
        this.headers = headers;
        this.callback = callback;
    }

    /**
     * Returns the plain Runnable type so callers do not depend on this class.
     */
    public static Runnable create(NetworkRequestManager owner, String url, int sourceId, String fileName, String filePath, String tempPath, File file, String md5, boolean force, HashMap headers, ResultCallback27 callback) {
        return new UploadRequestTask(owner, url, sourceId, fileName, filePath, tempPath, file, md5, force, headers, callback);
    }

    @Override
    public void run() {
        NetworkRequestManager.forwardUploadRequest(this.owner, this.url, this.sourceId, this.fileName, this.filePath, this.tempPath, this.targetFile, this.md5, this.force, this.headers, this.callback);
    }
}

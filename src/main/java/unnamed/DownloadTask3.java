package unnamed;

import java.io.File;

/**
 * One file download as the downloader runs it: the target file, how far it has come, its state,
 * and the error when it failed.
 */
public class DownloadTask3 {

    /** What the task was asked for, and when it started (ms). */
    public static class Info {
        public String url;
        public long startTime;

        public Info(String url) {
            this.url = url;
        }
    }

    public final Info info;
    public final File file;
    /** Bytes received so far and expected in all (-1 while unknown). */
    public long soFarBytes;
    public long totalBytes = -1;
    /** Length of the finished file. */
    public long downloadedLength;
    /** 0 new, 1 running, 6 done. */
    public int state;
    public Exception error;

    public DownloadTask3(String url, File file) {
        this.info = new Info(url);
        this.file = file;
    }
}

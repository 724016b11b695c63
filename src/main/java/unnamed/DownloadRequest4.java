package unnamed;

import java.io.File;

/**
 * One file download: the url, the file it is written to, and whether an existing non-empty file
 * is replaced (overwrite) or taken as already downloaded.
 */
public class DownloadRequest4 {
    private final String url;
    private final File file;
    public final boolean overwrite;

    public DownloadRequest4(String url, File file, boolean overwrite) {
        this.url = url;
        this.file = file;
        this.overwrite = overwrite;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    /** Requests for the same url and file share an id; a second one is refused while the first runs. */
    public int getId() {
        return (url + "|" + (file == null ? "" : file.getAbsolutePath())).hashCode();
    }
}

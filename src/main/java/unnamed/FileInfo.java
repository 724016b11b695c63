package unnamed;

import android.os.Build;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Times of one file as the cleaning tasks use them, in seconds.
 */
public class FileInfo {

    private final File file;

    public FileInfo(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /**
     * When the file was last read, in seconds; the last change where the file system keeps no
     * access time (or before API 26), 0 for a missing file.
     */
    public long getAccessTime() {
        long modified = file.lastModified() / 1000L;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                BasicFileAttributes attributes = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
                long accessed = attributes.lastAccessTime().toMillis() / 1000L;
                return Math.max(accessed, modified);
            } catch (Exception e) {
                return modified;
            }
        }
        return modified;
    }
}

package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps a cache folder within bounds, least recently used first: accept(file) marks the file as
 * just used, then deletes the oldest other files of its folder until isAllowed holds for what is
 * left.
 */
public abstract class CacheLimiter implements FileCallback {

    /** Whether the folder may keep count files of size bytes in total, with file just used. */
    public abstract boolean isAllowed(File file, long size, int count);

    @Override
    public void accept(File file) throws IOException {
        if (file == null) {
            return;
        }
        if (file.exists()) {
            // Some file systems refuse; the file then keeps its old age.
            file.setLastModified(System.currentTimeMillis());
        }
        File dir = file.getParentFile();
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        List<File> files = new ArrayList<>(Arrays.asList(children));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        int count = files.size();
        for (File f : files) {
            if (isAllowed(file, size, count)) {
                break;
            }
            if (f.equals(file)) {
                continue;
            }
            long length = f.length();
            if (f.delete()) {
                size -= length;
                count--;
            }
        }
    }
}

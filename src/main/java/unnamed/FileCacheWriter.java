/*
 * FileCache with a no-op onFileWritten hook; the single-argument constructor passes
 * DefaultConfig.getHasher() as the hasher.
 */
package unnamed;

import java.io.File;

public class FileCacheWriter extends FileCache {
    @Override // unnamed.FileCache
    public void onFileWritten(String str, File file) {
    }

    public FileCacheWriter(File file) {
        this(file, DefaultConfig.getHasher());
    }

    public FileCacheWriter(File root, Hasher hasher) {
        super(root, hasher);
    }
}

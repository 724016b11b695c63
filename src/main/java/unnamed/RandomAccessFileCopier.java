/*
 * Opens the given file read-only and hands it, with both streams, to RandomAccessStreams.copy. The
 * file is closed afterwards even when the copy throws.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class RandomAccessFileCopier implements StreamTransformer2 {
    static {
        com.meituan.android.paladin.a.c(5212084208024106430L);
    }

    @Override
    public void transfer(File file, InputStream inputStream,
                         OutputStream outputStream) throws IOException {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            RandomAccessStreams.copy(randomAccessFile, outputStream, inputStream);
        } finally {
            // If the open fails, the variable stays null and there is nothing to close. Close
            // errors are swallowed so they cannot replace an exception from the copy.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception ignored) {
                    // Nothing to do.
                }
            }
        }
    }
}

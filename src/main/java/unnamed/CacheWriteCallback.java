/*
 * Appends one byte range from a CacheWriteTask to the file handed to write. It reports true only
 * after that range is written and flushed, and false when opening or writing throws.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class CacheWriteCallback implements com.bumptech.glide.load.engine.cache.DiskCache.Writer {
    final CacheWriteTask task;
    CacheWriteCallback(CacheWriteTask task) {
        this.task = task;
    }

    @Override
    public boolean write(File file) {
        BufferedOutputStream out = null;
        try {
            file.length();
            // Append mode keeps earlier content, so successive chunks written for the same key
            // build up one file in arrival order.
            out = new BufferedOutputStream(new FileOutputStream(file, true));
            out.write(task.bytes, task.offset, task.length);
            out.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception was caught and printed.
        return false;
    }
}

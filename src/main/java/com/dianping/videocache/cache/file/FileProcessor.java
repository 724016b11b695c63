/*
 * Declares a single callback that acts on one file and may throw IOException.
 */
package com.dianping.videocache.cache.file;

import java.io.File;
import java.io.IOException;

public interface FileProcessor {
    void process(File file) throws IOException;
}

/*
 * Trims the files in a cache directory and may throw IOException.
 */
package com.dianping.videocache.cache.file;

import java.io.File;
import java.io.IOException;

public interface CacheFileTrimmer {
  void trim(File cacheDir) throws IOException;
}

/*
 * Derives a file name string from a URL string.
 */
package com.dianping.videocache.cache.file;

public interface FileNameGenerator {
  String generateFileName(String url);
}

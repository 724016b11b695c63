/*
 * Path-keyed file operations: opening input or output streams, with optional appending, reading
 * metadata such as MIME type, name, length and modification time, and deleting, moving or
 * resolving paths. Only the three stream openers declare IOException.
 */
package com.sankuai.xm.base.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileService {

    OutputStream outputStream(String path) throws IOException;

    OutputStream outputStream(String path, boolean append) throws IOException;

    InputStream inputStream(String path) throws IOException;

    String mimeType(String path);

    String name(String path);

    long length(String path);

    long lastModified(String path);

    boolean exists(String path);

    boolean delete(String path);

    boolean move(String source, String target);

    String path(String path);
}

package com.dianping.gryphon.v2.disklrucache.encode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an existing file into the cache file.
 */
public class FileEncoder implements Encoder2<File> {
    @Override
    public boolean encode(File data, File file) {
        if (data == null || !data.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(data); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

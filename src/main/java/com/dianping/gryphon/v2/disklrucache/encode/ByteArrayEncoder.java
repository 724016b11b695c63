package com.dianping.gryphon.v2.disklrucache.encode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a byte array as the file's whole content.
 */
public class ByteArrayEncoder implements Encoder2<byte[]> {
    @Override
    public boolean encode(byte[] data, File file) {
        if (data == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

package com.meituan.msc.common.utils;

import com.meituan.dio.easy.DioFile;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Reads files of a mini-app package, plain files or entries inside a package archive (DioFile).
 */
public final class FileUtils2 {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private FileUtils2() {
    }

    /** The whole content of the file; throws IOException when it is missing or unreadable. */
    public static byte[] readBytes(DioFile file) throws IOException {
        if (file == null) {
            throw new IOException("file is null");
        }
        return file.getData();
    }

    /** The whole content of the file as UTF-8 text. */
    public static String readString(DioFile file) throws IOException {
        return new String(readBytes(file), UTF_8);
    }
}

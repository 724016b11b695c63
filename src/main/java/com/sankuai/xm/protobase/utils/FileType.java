package com.sankuai.xm.protobase.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Finds a file's type from its first bytes (its content), not from its name. Gives "jpg", "png",
 * "gif", "bmp", "tif", "webp", "mp4", "3gp" or "mov", and null for an unknown type, an empty path or
 * a file that can't be read.
 */
public class FileType {

    private static final int HEADER_SIZE = 12;

    public static String getFileType(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        byte[] head = new byte[HEADER_SIZE];
        int len = 0;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            int n;
            while (len < HEADER_SIZE && (n = in.read(head, len, HEADER_SIZE - len)) > 0) {
                len += n;
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return getFileType(head, len);
    }

    static String getFileType(byte[] b, int len) {
        if (len >= 3 && u(b[0]) == 0xFF && u(b[1]) == 0xD8 && u(b[2]) == 0xFF) {
            return "jpg";
        }
        if (len >= 4 && u(b[0]) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "png";
        }
        if (len >= 4 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') {
            return "gif";
        }
        if (len >= 2 && b[0] == 'B' && b[1] == 'M') {
            return "bmp";
        }
        if (len >= 4 && ((b[0] == 'I' && b[1] == 'I' && b[2] == 0x2A && b[3] == 0)
                || (b[0] == 'M' && b[1] == 'M' && b[2] == 0 && b[3] == 0x2A))) {
            return "tif";
        }
        if (len >= 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return "webp";
        }
        if (len >= 8 && b[4] == 'f' && b[5] == 't' && b[6] == 'y' && b[7] == 'p') {
            // ISO base media: the brand after "ftyp" tells QuickTime and 3GPP apart from MP4.
            if (len >= 10 && b[8] == 'q' && b[9] == 't') {
                return "mov";
            }
            if (len >= 11 && b[8] == '3' && b[9] == 'g' && b[10] == 'p') {
                return "3gp";
            }
            return "mp4";
        }
        return null;
    }

    private static int u(byte v) {
        return v & 0xFF;
    }
}

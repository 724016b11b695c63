package com.dianping.imagemanager.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells an image's format from its first bytes (its signature), not from its name.
 */
public final class ImageTypeHelper {

    public enum ImageType {
        JPEG(false, true),
        PNG(true, false),
        GIF(true, false),
        WEBP(true, false),
        ANIMATED_WEBP(true, false),
        BMP(false, false),
        HEIF(false, true),
        UNKNOWN(true, false);

        private final boolean alpha;
        private final boolean exif;

        ImageType(boolean alpha, boolean exif) {
            this.alpha = alpha;
            this.exif = exif;
        }

        /** Whether the format can carry transparency (so it must not be re-encoded as jpeg). */
        public boolean hasAlpha() {
            return alpha;
        }

        /** Whether the format carries EXIF data (orientation). */
        public boolean isExifSupported() {
            return exif;
        }
    }

    private ImageTypeHelper() {
    }

    /** The format of the file at path; UNKNOWN when it can't be read or isn't recognised. */
    public static ImageType b(String path, String logTag) {
        if (path == null) {
            return ImageType.UNKNOWN;
        }
        try (InputStream in = new FileInputStream(path)) {
            byte[] head = new byte[32];
            int n = 0;
            while (n < head.length) {
                int r = in.read(head, n, head.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return a(head, n);
        } catch (IOException | SecurityException e) {
            return ImageType.UNKNOWN;
        }
    }

    /** The format of an image whose first length bytes are in head. */
    public static ImageType a(byte[] head, int length) {
        if (head == null || length < 4) {
            return ImageType.UNKNOWN;
        }
        int b0 = head[0] & 0xff;
        int b1 = head[1] & 0xff;
        int b2 = head[2] & 0xff;
        int b3 = head[3] & 0xff;
        if (b0 == 0xff && b1 == 0xd8 && b2 == 0xff) {
            return ImageType.JPEG;
        }
        if (b0 == 0x89 && b1 == 'P' && b2 == 'N' && b3 == 'G') {
            return ImageType.PNG;
        }
        if (b0 == 'G' && b1 == 'I' && b2 == 'F' && b3 == '8') {
            return ImageType.GIF;
        }
        if (b0 == 'B' && b1 == 'M') {
            return ImageType.BMP;
        }
        if (length >= 16 && b0 == 'R' && b1 == 'I' && b2 == 'F' && b3 == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            // An extended (VP8X) header with the animation bit set is animated.
            boolean extended = head[12] == 'V' && head[13] == 'P' && head[14] == '8' && head[15] == 'X';
            if (extended && length >= 21 && (head[20] & 0x02) != 0) {
                return ImageType.ANIMATED_WEBP;
            }
            return ImageType.WEBP;
        }
        if (length >= 12 && head[4] == 'f' && head[5] == 't' && head[6] == 'y' && head[7] == 'p'
                && head[8] == 'h' && head[9] == 'e' && (head[10] == 'i' || head[10] == 'v')) {
            return ImageType.HEIF;
        }
        return ImageType.UNKNOWN;
    }
}

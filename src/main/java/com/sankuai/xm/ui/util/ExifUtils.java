/*
 * Turns the orientation recorded in an image's Exif data into a clockwise rotation of 0, 90, 180
 * or 270 degrees. One overload reads the attribute from a file path through Android's
 * ExifInterface. The other walks raw image bytes by hand: it finds the Exif segment, checks its
 * byte-order header, then scans its first directory for tag 274, with pack reading each big- or
 * little-endian integer field. Both overloads return 0 when no usable value is found.
 */
package com.sankuai.xm.ui.util;

import android.media.ExifInterface;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExifUtils {
    private static final String TAG = "ExifUtils";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getExifOrientation(String filepath) {
        // When PatchProxy.isSupport reports true for this method's id, the body is skipped and
        // PatchProxy.accessDispatch's result is returned; both public methods here start this way.
        if (PatchProxy.isSupport(new Object[]{filepath}, null, changeQuickRedirect, true, 14154, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{filepath}, null, changeQuickRedirect, true, 14154, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        int degree = 0;
        // Any exception, such as an unreadable file or a non-numeric attribute, is printed and
        // leaves the result at 0.
        try {
            ExifInterface exif = new ExifInterface(filepath);
            String attr = exif.getAttribute("Orientation");
            if (!TextUtils.isEmpty(attr)) {
                // Values 2, 4, 5 and 7, and any value outside 1 to 8, leave degree at 0.
                switch (Integer.parseInt(attr)) {
                    case 1:
                        degree = 0;
                        break;
                    case 2:
                    case 4:
                    case 5:
                    case 7:
                        break;
                    case 3:
                        degree = 180;
                        break;
                    case 6:
                        degree = 90;
                        break;
                    case 8:
                        degree = 270;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return degree;
    }

    public static int getExifOrientation(byte[] imageData) {
        if (PatchProxy.isSupport(new Object[]{imageData}, null, changeQuickRedirect, true, 14155, new Class[]{byte[].class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{imageData}, null, changeQuickRedirect, true, 14155, new Class[]{byte[].class}, Integer.TYPE)).intValue();
        }
        if (imageData == null) {
            return 0;
        }
        // offset and length carry over from the marker walk to the directory scan. After a match,
        // offset points just past the 8-byte Exif header and length holds what remains of the
        // segment. Otherwise length is 0 and the later block is skipped.
        int offset = 0;
        int length = 0;
        // Walk the JPEG markers until the APP1 Exif segment is found
        while (offset + 3 < imageData.length) {
            // A byte other than 255 where a marker should start stops the walk, so data not
            // starting with 255 always yields 0.
            if ((imageData[offset] & 255) != 255) {
                break;
            }
            int marker = imageData[offset + 1] & 255;
            if (marker == 255) {
                // Padding byte, the next one is read as the marker prefix
                offset++;
                continue;
            }
            offset += 2;
            // Markers 216 and 1 have no length field, so only their two marker bytes are stepped
            // over.
            if (marker == 216 || marker == 1) {
                continue;
            }
            // Markers 217 and 218 end the walk with length still 0, so no orientation is read.
            if (marker == 217 || marker == 218) {
                break;
            }
            // The big-endian length is read right after the marker, so offset += length below
            // lands on the next marker.
            length = pack(imageData, offset, 2, false);
            if (length < 2 || offset + length > imageData.length) {
                ProtoLog.e(TAG + ".getExifOrientation,Invalid length");
                return 0;
            }
            // A segment qualifies only if its marker is 225, it is at least 8 bytes long, and the
            // four bytes after its length field equal 1165519206, followed by two zero bytes.
            if (marker == 225 && length >= 8 && pack(imageData, offset + 2, 4, false) == 1165519206 && pack(imageData, offset + 6, 2, false) == 0) {
                offset += 8;
                length -= 8;
                break;
            }
            offset += length;
            length = 0;
        }
        // Only more than 8 remaining bytes are parsed; after a failed walk, length is 0 and
        // control falls through to return 0.
        if (length > 8) {
            int byteOrder = pack(imageData, offset, 4, false);
            // Only two header values are accepted; the first, 1229531648, makes every later field
            // be read little-endian.
            if (byteOrder != 1229531648 && byteOrder != 1296891946) {
                ProtoLog.e(TAG + " .getExifOrientation,Invalid byte order");
                return 0;
            }
            boolean littleEndian = byteOrder == 1229531648;
            // count is the directory offset stored after the header, plus 2, so that offset ends
            // up past the entry-count field. For example, a stored offset of 8 gives count 10, the
            // smallest allowed.
            int count = pack(imageData, offset + 4, 4, littleEndian) + 2;
            if (count < 10 || count > length) {
                ProtoLog.e(TAG + ".getExifOrientation,Invalid offset");
                return 0;
            }
            offset += count;
            length -= count;
            // The two bytes just before the new offset hold the number of 12-byte directory
            // entries.
            count = pack(imageData, offset - 2, 2, littleEndian);
            // Each IFD entry is 12 bytes; tag 274 is the orientation
            while (count-- > 0 && length >= 12) {
                // An entry's tag is its first two bytes, and the orientation value sits at bytes 8
                // and 9. Only the first entry with tag 274 is used.
                if (pack(imageData, offset, 2, littleEndian) == 274) {
                    switch (pack(imageData, offset + 8, 2, littleEndian)) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                        default:
                            ProtoLog.i(TAG + ".getExifOrientation,Unsupported orientation");
                            return 0;
                    }
                }
                offset += 12;
                length -= 12;
            }
        }
        return 0;
    }

    /**
     * Builds an int from length bytes starting at offset, most significant first, or from the last
     * byte backward when littleEndian is set. For example, bytes 0x12 0x34 give 0x1234 big-endian
     * and 0x3412 little-endian. Callers must keep every byte read inside the array, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private static int pack(byte[] bytes, int offset, int length, boolean littleEndian) {
        int step = 1;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        }
        int i = 0;
        while (true) {
            int length2 = length;
            length = length2 - 1;
            if (length2 <= 0) {
                return i;
            }
            // Masking with 255 keeps each byte unsigned before it is shifted in.
            i = ((bytes[offset] & 255) | (i << 8)) & -1;
            offset += step;
        }
    }
}

/*
 * Builds printer command bytes and writes them to a RateLimitedOutputStream. It provides fixed
 * command arrays, text encoded as GB2312, and bitmaps converted into a single raster command. The
 * bitmap path scales images wider than 280 pixels down and pads them on the left within a
 * 380-pixel field for center or right alignment. It then thresholds each pixel to one bit and goes
 * from binary strings to hex strings to bytes before a single write. Alignment is an int: 1 is
 * center, 2 is right, anything else is left. Every method first offers its call to PatchProxy and
 * skips its body when that reports support.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ThermalPrinterUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4788127369788205900L);
    }

    public static final byte[] INIT_CMD = {0x1B, 0x40};
    public static final byte[] STATUS_REQ = {0x10, 0x14, 0x08, 0x08};

    public static final byte[] LINE_FEED = {0x0A};

    public static final byte[] ALIGN_LEFT = new byte[]{0x1B, 0x61, 0};
    public static final byte[] ALIGN_CENTER = new byte[]{0x1B, 0x61, 0x01};
    public static final byte[] ALIGN_RIGHT = new byte[]{0x1B, 0x61, 0x02};


    public static final byte[] CUT_PAPER = {0x1D, 0x56, 0x66, 0x00};

    public static final byte[] TEXT_NORMAL = new byte[]{0x1D, 0x21, 0x00};
    public static final byte[] TEXT_LARGE = new byte[]{0x1D, 0x21, 0x11};
    /**
     * Field width in pixels used to center or right-align images in bitmapToRaster; images at
     * least this wide get no padding.
     */
    private static final int IMAGE_WIDTH_LIMIT = 380;


    public static void initPrinter(RateLimitedOutputStream outputStream) throws IOException {
        Object[] objArr = {outputStream};
        ChangeQuickRedirect changeQuickRedirect = ThermalPrinterUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13757339)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13757339);
        } else {
            outputStream.write(INIT_CMD);
        }
    }

    public static void reset(RateLimitedOutputStream outputStream) throws IOException {
    }

    public static void printText(RateLimitedOutputStream outputStream, String text, int align) throws IOException {
        Object[] objArr = {outputStream, text, Integer.valueOf(align)};
        ChangeQuickRedirect changeQuickRedirect = ThermalPrinterUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9389696)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9389696);
            return;
        }
        // Alignment and text size are sent before every text, so each call sets both again. The
        // text itself is written with no line feed, which feedLines has to add.
        if (align == 1) {
            outputStream.write(ALIGN_CENTER);
        } else if (align == 2) {
            outputStream.write(ALIGN_RIGHT);
        } else {
            outputStream.write(ALIGN_LEFT);
        }
        outputStream.write(TEXT_NORMAL);
        // getBytes replaces characters that GB2312 cannot map with the charset's substitute bytes
        // instead of failing; it throws only if the charset is unsupported.
        outputStream.write(text.getBytes("GB2312"));
    }

    public static void printBitmap(RateLimitedOutputStream outputStream, Bitmap bitmap, int align) throws IOException {
        Object[] objArr = {outputStream, bitmap, Integer.valueOf(align)};
        ChangeQuickRedirect changeQuickRedirect = ThermalPrinterUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 402581)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 402581);
            return;
        }
        if (bitmap != null) {
            // 宽度超过 280 时按比例缩小
            if (280 < bitmap.getWidth()) {
                Matrix matrix = new Matrix();
                float width = 280.0F / bitmap.getWidth();
                matrix.setScale(width, width);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
        }

        // A null bitmap writes nothing. So does a null raster, which bitmapToRaster returns when
        // the bytes per row or the height exceed 255.
        if (bitmap != null) {
            byte[] raster = bitmapToRaster(bitmap, align);
            if (raster != null) {
                outputStream.write(raster);
            }
        }
    }

    public static void printLargeText(RateLimitedOutputStream outputStream, String text, int align) throws IOException {
        Object[] objArr = {outputStream, text, Integer.valueOf(align)};
        ChangeQuickRedirect changeQuickRedirect = ThermalPrinterUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7932743)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7932743);
            return;
        }
        if (align == 1) {
            outputStream.write(ALIGN_CENTER);
        } else if (align == 2) {
            outputStream.write(ALIGN_RIGHT);
        } else {
            outputStream.write(ALIGN_LEFT);
        }
        // Same sequence as printText, but with the large text size.
        outputStream.write(TEXT_LARGE);
        outputStream.write(text.getBytes("GB2312"));
    }

    public static void feedLines(RateLimitedOutputStream outputStream, int lines) throws IOException {
        Object[] objArr = {outputStream, new Integer(lines)};
        ChangeQuickRedirect changeQuickRedirect = ThermalPrinterUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2010634)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2010634);
            return;
        }
        // Zero or negative counts write nothing.
        for (int i = 0; i < lines; i++) {
            outputStream.write(LINE_FEED);
        }
    }

    /**
     * 将位图转换为光栅位图指令（GS v 0），白色像素为 0，其余为 1
     */
    public static byte[] bitmapToRaster(Bitmap bitmap, int align) {
        Object[] objArr = {bitmap, Integer.valueOf(align)};
        ChangeQuickRedirect changeQuickRedirect = ThermalPrinterUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 536896)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 536896);
        }
        // i becomes the left padding. Center uses (380 - width) / 2 and right uses 380 - width;
        // left alignment, or width of 380 or more, uses 0. Example: a centered width of 280 gives
        // i = 50 and a row width i2 = 330.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        List<String> arrayList = new ArrayList<>();
        int i = 0;
        if (align == 1) {
            if (IMAGE_WIDTH_LIMIT > width) {
                i = (IMAGE_WIDTH_LIMIT - width) / 2;
            }
        } else if (align == 2 && IMAGE_WIDTH_LIMIT > width) {
            i = IMAGE_WIDTH_LIMIT - width;
        }
        int i2 = width + i;
        // i3 counts full bytes per row and i4 the leftover bits. For 330, i3 = 41 and i4 = 2, so
        // str holds 6 zeros that pad each row to 336 bits, a whole number of bytes.
        int i3 = i2 / 8;
        int i4 = i2 % 8;
        String str = "";
        if (i4 > 0) {
            for (int i5 = 0; i5 < 8 - i4; i5++) {
                str = str + "0";
            }
        }
        for (int i6 = 0; i6 < height; i6++) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i7 = 0; i7 < i2; i7++) {
                // Padding columns count as white. The alpha byte is never examined, so a fully
                // transparent pixel is judged only by its color channels.
                int pixel = i7 >= i ? bitmap.getPixel(i7 - i, i6) : 0xFFFFFF;
                int red = (pixel >> 16) & 0xFF;
                int green = (pixel >> 8) & 0xFF;
                int blue = pixel & 0xFF;
                // A pixel prints blank (0) only when all three channels exceed 160; any darker
                // channel makes a dot (1).
                if ((red > 160) && (green > 160) && (blue > 160)) {
                    stringBuffer.append("0");
                } else {
                    stringBuffer.append("1");
                }
            }
            if (i4 > 0) {
                stringBuffer.append(str);
            }
            arrayList.add(stringBuffer.toString());
        }
        List<String> binaryListToHex = binaryListToHex(arrayList);
        // Rounds the byte count up to cover the padded bits, so 41 becomes 42.
        if (i4 != 0) {
            i3++;
        }
        // Width in bytes and height each go out as one hex byte followed by 00. Example: 42 gives
        // "2a00" and a height of 100 gives "6400". toHexString yields lowercase, which hexToBytes
        // upper-cases before decoding.
        String str2 = Integer.toHexString(i3);
        // More than two hex digits means over 255 bytes per row, so null is returned.
        if (str2.length() <= 2) {
            if (str2.length() == 1) {
                str2 = "0" + str2;
            }
            str2 = str2 + "00";
            String str4 = Integer.toHexString(height);
            // A height over 255 likewise returns null.
            if (str4.length() > 2) {
                return null;
            }
            if (str4.length() == 1) {
                str4 = "0" + str4;
            }
            String str5 = str4 + "00";
            ArrayList arrayList2 = new ArrayList();
            StringBuilder sb = new StringBuilder();
            // The fixed four-byte prefix comes first, then the width and height pairs, then each
            // row's hex. Everything is joined into one byte array.
            sb.append("1D");
            sb.append("76");
            sb.append("30");
            sb.append("00");
            sb.append(str2);
            sb.append(str5);
            arrayList2.add(sb.toString());
            arrayList2.addAll(binaryListToHex);
            return hexListToBytes(arrayList2);
        }
        return null;
    }

    /**
     * Decodes each hex string with hexToBytes and joins the results in list order.
     */
    public static byte[] hexListToBytes(List<String> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = ThermalPrinterUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7829631)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7829631);
        }
        ArrayList arrayList = new ArrayList();
        for (String str : list) {
            arrayList.add(hexToBytes(str));
        }
        return concatBytes(arrayList);
    }

    public static byte[] hexToBytes(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = ThermalPrinterUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3342771)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3342771);
        }
        // Null or empty input returns null. For an odd-length string the last character is
        // dropped, because the byte count is length / 2.
        if (str == null || str.equals("")) {
            return null;
        }
        String upperCase = str.toUpperCase();
        byte[] bArr = new byte[upperCase.length() / 2];
        char[] charArray = upperCase.toCharArray();
        for (int i = 0; i < bArr.length; i++) {
            int i2 = i * 2;
            // The first character gives the high nibble and the second the low one, so "2A" gives
            // 2 << 4 | 10 = 42.
            bArr[i] = (byte) (hexCharToNibble(charArray[i2 + 1]) | (hexCharToNibble(charArray[i2]) << 4));
        }
        return bArr;
    }


    public static String HEX_DIGITS = "0123456789ABCDEF";

    /**
     * The entry at index i is the 4-bit pattern of the digit at index i in HEX_DIGITS;
     * binaryToHexChar relies on this pairing.
     */
    public static String[] BINARY_NIBBLES = {"0000", "0001", "0010", "0011",
            "0100", "0101", "0110", "0111",
            "1000", "1001", "1010", "1011",
            "1100", "1101", "1110", "1111"};

    private static byte hexCharToNibble(char c) {
        Object[] objArr = {new Character(c)};
        ChangeQuickRedirect changeQuickRedirect = ThermalPrinterUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16385629)) {
            return (Byte) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16385629);
        }
        // Returns the digit's position, 0 to 15. Lowercase letters would give -1, which is why
        // hexToBytes upper-cases first.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static List<String> binaryListToHex(List<String> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = ThermalPrinterUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12755931)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12755931);
        }
        List<String> result = new ArrayList<>();
        for (String str : list) {
            StringBuffer stringBuffer = new StringBuffer();
            // Each row string is cut into 8-bit chunks, so its length must be a multiple of 8,
            // which bitmapToRaster's padding ensures. Each chunk becomes two hex digits.
            for (int i = 0; i < str.length(); i += 8) {
                stringBuffer.append(binaryToHexChar(str.substring(i, i + 8)));
            }
            result.add(stringBuffer.toString());
        }
        return result;
    }

    public static String binaryToHexChar(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = ThermalPrinterUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 615592)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 615592);
        }
        // Each 4-bit half is matched against BINARY_NIBBLES, so "00101010" gives "2" + "A" = "2A".
        // A half that matches no pattern adds no digit.
        String substring = str.substring(0, 4);
        String substring2 = str.substring(4, 8);
        String str2 = "";
        for (int i = 0; i < BINARY_NIBBLES.length; i++) {
            if (substring.equals(BINARY_NIBBLES[i])) {
                str2 = str2 + HEX_DIGITS.substring(i, i + 1);
            }
        }
        for (int i2 = 0; i2 < BINARY_NIBBLES.length; i2++) {
            if (substring2.equals(BINARY_NIBBLES[i2])) {
                str2 = str2 + HEX_DIGITS.substring(i2, i2 + 1);
            }
        }
        return str2;
    }


    public static String repeatChar(int i, char c) {
        Object[] objArr = {Integer.valueOf(i), c};
        ChangeQuickRedirect changeQuickRedirect = ThermalPrinterUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1201611)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1201611);
        }
        StringBuilder sb = new StringBuilder();
        // Zero or negative counts give an empty string.
        for (int i2 = 0; i2 < i; i2++) {
            sb.append(c);
        }
        return sb.toString();
    }


    public static byte[] concatBytes(List<byte[]> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = ThermalPrinterUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4463261)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4463261);
        }
        // Two passes: the first sums the lengths to size the result exactly, the second copies
        // each array at the running offset.
        int i = 0;
        for (byte[] bArr : list) {
            i += bArr.length;
        }
        byte[] bArr2 = new byte[i];
        int i2 = 0;
        for (byte[] bArr3 : list) {
            System.arraycopy(bArr3, 0, bArr2, i2, bArr3.length);
            i2 += bArr3.length;
        }
        return bArr2;
    }
}

/*
 * Builds ESC/POS byte commands and writes them to a RateLimitedOutputStream. Text output writes an
 * alignment command, then a size command, then the text encoded as GB2312. Image output first
 * scales the bitmap. bitmapToBytes then turns each pixel row into a string of '0'/'1' dots,
 * toHexRows packs those into hex strings, and a raster header is put in front. Finally
 * hexRowsToBytes, hexToBytes and concatBytes turn the hex rows into one byte array. All methods
 * are static and share only the constant command arrays and hex tables.
 */
package com.dianping.printer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.RateLimitedOutputStream;

/**
 * ESC/POS打印机指令工具类
 */
public class EscPosUtils {

    static {
        com.meituan.android.paladin.b.a("9e664386d78b4727dc149bffb0066c6b");
    }
    /**
     * Checked by PatchProxy at the start of the methods here; when it reports support, the call is
     * dispatched through it and the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化打印机
     */
    public static final byte[] INIT = {0x1b, 0x40};
    /**
     * 查询打印机的状态
     */
    public static final byte[] STATUS_QUERY = {0x10, 0x14, 8, 8};
    /**
     * 打印一行，换行
     */
    public static final byte[] LINE_FEED = {0x0a};
    /**
     * 左对齐
     */
    public static final byte[] ALIGN_LEFT = {0x1b, 0x61, 0x00};
    /**
     * 居中
     */
    public static final byte[] ALIGN_CENTER = {0x1b, 0x61, 0x01};
    /**
     * 右对齐
     */
    public static final byte[] ALIGN_RIGHT = {0x1b, 0x61, 0x02};
    /**
     * 切刀指令
     */
    public static final byte[] CUT_PAPER = {0x1D, 0x56, 0x66, 0x00};
    /**
     * 正常字体
     */
    public static final byte[] TEXT_NORMAL = {0x1D, 0x21, 0x00};
    /**
     * 2倍字体
     */
    public static final byte[] TEXT_DOUBLE = {0x1D, 0x21, 0x11};

    /**
     * 打印图片
     *
     * @param alignType 0:左 1:中 2：右
     */
    public static void printImage(RateLimitedOutputStream out, Bitmap bitmap, int alignType) throws IOException {
        if (PatchProxy.isSupport(new Object[]{out, bitmap, alignType}, null, changeQuickRedirect, true, "2db3a4eef597d72b2b9731cb15c4d6ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{out, bitmap, alignType}, null, changeQuickRedirect, true, "2db3a4eef597d72b2b9731cb15c4d6ad");
            return;
        }
        //图片宽度超过280时按比例缩小
        int max = 280;
        // Only bitmaps wider than 280 pixels are scaled, and the aspect ratio is kept: a 560×300
        // bitmap gets s = 0.5 and becomes 280×150. Narrower bitmaps pass through unchanged.
        if (bitmap != null && max < bitmap.getWidth()) {
            Matrix m = new Matrix();
            float s = max / (float) bitmap.getWidth();
            m.setScale(s, s);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
        }
        // No alignment command is sent here; bitmapToBytes shifts the pixels itself. Nothing is
        // written for a null bitmap, or for one whose size makes bitmapToBytes return null.
        byte[] bytes = bitmap != null ? bitmapToBytes(bitmap, alignType) : null;
        if (bytes != null) {
            out.write(bytes);
        }
    }

    /********************************************************/
    /********************** 位图打印 ***********************/
    /********************************************************/

    /**
     * 位图转换为光栅位图打印指令，宽或高超出时返回null
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, int alignType) {
        if (PatchProxy.isSupport(new Object[]{bitmap, alignType}, null, changeQuickRedirect, true, "63e8385f5eb9c3f66bd978ec9b5d8598", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{bitmap, alignType}, null, changeQuickRedirect, true, "63e8385f5eb9c3f66bd978ec9b5d8598");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one string per pixel row, with one '0' or '1' character per dot.
        List<String> list = new ArrayList<String>();
        StringBuffer sb;
        int offset = 0;
        // offset is the number of blank columns added on the left to place the image within 380
        // dots. Centre (1) uses half the spare width and right (2) uses all of it. Any other
        // alignType, or an image 380 or more wide, leaves offset at 0. Example: a 280-wide image
        // centred gives offset 50.
        if (alignType == 1) {
            if (380 > width) {
                offset = (380 - width) / 2;
            }
        } else if (alignType == 2) {
            if (380 > width) {
                offset = (380 - width);
            }
        }
        // From here on, width includes the offset columns.
        width += offset;
        // Raster rows must be whole bytes, so each row is padded with 8 - blank zero bits. With
        // width 330, blank is 2 and six zeros are added, giving 336 bits, or 42 bytes.
        int blank = width % 8;
        String blankStr = "";
        if (blank > 0) {
            for (int i = 0; i < 8 - blank; i++) {
                blankStr += "0";
            }
        }
        for (int i = 0; i < height; i++) {
            sb = new StringBuffer();
            for (int j = 0; j < width; j++) {
                // Offset columns default to white, so they print no dots.
                int color = 0xffffff;
                if (j >= offset) {
                    color = bitmap.getPixel(j - offset, i);
                }
                // Takes the red, green and blue bytes of the ARGB pixel; alpha is not used.
                int r = (color >> 16) & 0xff;
                int g = (color >> 8) & 0xff;
                int b = color & 0xff;
                // if color close to white，bit='0', else bit='1'
                if (r > 160 && g > 160 && b > 160) {
                    sb.append("0");
                } else {
                    sb.append("1");
                }
            }
            if (blank > 0) {
                sb.append(blankStr);
            }
            list.add(sb.toString());
        }
        List<String> bmpHexList = toHexRows(list);
        // ESC/POS GS v 0 raster command with mode 0, to be followed by xL xH yL yH.
        String commandHexString = "1D763000";
        // Row width in bytes, rounded up: 330 columns gives 42, hex "2a". Only the low byte is
        // filled and the high byte is always 00, so a width over 255 bytes gives more than two hex
        // digits and the method returns null.
        String widthHexString = Integer
                .toHexString(width % 8 == 0 ? width / 8 : (width / 8 + 1));
        if (widthHexString.length() > 2) {
            Log.e("decodeBitmap error", "宽度超出 width is too large");
            return null;
        } else if (widthHexString.length() == 1) {
            // Pads to two digits, for example "9" becomes "09".
            widthHexString = "0" + widthHexString;
        }
        widthHexString = widthHexString + "00";

        // Height in dots uses the same low-byte-then-00 layout, so more than 255 rows returns
        // null. 100 rows gives "6400", which makes the header for the example above
        // "1D7630002a006400".
        String heightHexString = Integer.toHexString(height);
        if (heightHexString.length() > 2) {
            Log.e("decodeBitmap error", "高度超出 height is too large");
            return null;
        } else if (heightHexString.length() == 1) {
            heightHexString = "0" + heightHexString;
        }
        heightHexString = heightHexString + "00";

        List<String> commandList = new ArrayList<String>();
        // The header comes first, then one hex string per pixel row, and they are converted to
        // bytes in that order.
        commandList.add(commandHexString + widthHexString + heightHexString);
        commandList.addAll(bmpHexList);

        return hexRowsToBytes(commandList);
    }

    /**
     * 十六进制字符表及与之对应的四位二进制串
     */
    private static final String HEX_STR = "0123456789ABCDEF";
    /**
     * BINARY_ARRAY[i] is the four-bit pattern of the digit at index i of HEX_STR; binaryToHex and
     * hexCharToNibble both rely on this index match.
     */
    private static final String[] BINARY_ARRAY = {"0000", "0001", "0010",
            "0011", "0100", "0101", "0110", "0111", "1000", "1001", "1010",
            "1011", "1100", "1101", "1110", "1111"};

    /**
     * Binary string to hex string  八位二进制字符串转十六进制
     */
    public static String binaryToHex(String bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, null, changeQuickRedirect, true, "e862bbe047e45a28e1061390007bae6a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bytes}, null, changeQuickRedirect, true, "e862bbe047e45a28e1061390007bae6a");
        }
        String hex = "";
        String one;
        String two;
        // Only the first eight characters are read, as two four-bit halves looked up in
        // BINARY_ARRAY: "10100101" yields "A5". A half that matches no pattern adds nothing, and
        // input shorter than eight characters makes substring throw.
        one = bytes.substring(0, 4);
        two = bytes.substring(4, 8);
        for (int i = 0; i < BINARY_ARRAY.length; i++) {
            if (one.equals(BINARY_ARRAY[i]))
                hex += HEX_STR.substring(i, i + 1);
        }
        for (int i = 0; i < BINARY_ARRAY.length; i++) {
            if (two.equals(BINARY_ARRAY[i]))
                hex += HEX_STR.substring(i, i + 1);
        }
        return hex;
    }

    /**
     * 十六进制字符转对应数值
     */
    private static byte hexCharToNibble(final char ch) {
        if (PatchProxy.isSupport(new Object[]{new Character(ch)}, null, changeQuickRedirect, true, "c18297d10847739f3b84ca541696d139", 4611686018427387904L)) {
            return (Byte) PatchProxy.accessDispatch(new Object[]{new Character(ch)}, null, changeQuickRedirect, true, "c18297d10847739f3b84ca541696d139");
        }
        // The position in HEX_STR is the nibble value, so only digits and uppercase A–F map
        // correctly; any other character gives -1.
        return (byte) HEX_STR.indexOf(ch);
    }

    /**
     * 十六进制字符串转字节数组，空串返回null
     */
    public static byte[] hexToBytes(final String hexString) {
        if (PatchProxy.isSupport(new Object[]{hexString}, null, changeQuickRedirect, true, "729e42699fe3f480419ff1a61948315e", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{hexString}, null, changeQuickRedirect, true, "729e42699fe3f480419ff1a61948315e");
        }
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Uppercasing lets lowercase digits such as those in the width "2a" be found by
        // hexCharToNibble.
        String str = hexString.toUpperCase();
        // Two characters make one byte, so with an odd length the last character is ignored;
        // "1D76" gives {0x1D, 0x76}.
        int length = str.length() / 2;
        char[] hexChars = str.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            final int pos = i * 2;
            d[i] = (byte) (hexCharToNibble(hexChars[pos]) << 4 | hexCharToNibble(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Each binary row is cut into 8-character chunks and each chunk goes through binaryToHex, so a
     * 336-bit row becomes 84 hex characters. A row length that is not a multiple of 8 makes
     * substring throw; bitmapToBytes pads its rows to multiples of 8.
     */
    public static List<String> toHexRows(final List<String> binaryList) {
        if (PatchProxy.isSupport(new Object[]{binaryList}, null, changeQuickRedirect, true, "83222a17cedfc27b4181f150f8a8aac3", 4611686018427387904L)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[]{binaryList}, null, changeQuickRedirect, true, "83222a17cedfc27b4181f150f8a8aac3");
        }
        List<String> list = new ArrayList<String>();
        for (String binaryStr : binaryList) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < binaryStr.length(); i += 8) {
                String str = binaryStr.substring(i, i + 8);
                String hexString = binaryToHex(str);
                sb.append(hexString);
            }
            list.add(sb.toString());
        }
        return list;
    }

    /**
     * 十六进制字符串列表转换为字节数组
     */
    public static byte[] hexRowsToBytes(List<String> hexList) {
        if (PatchProxy.isSupport(new Object[]{hexList}, null, changeQuickRedirect, true, "28d7e90fe0f3905d5faf9674d2f3e636", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{hexList}, null, changeQuickRedirect, true, "28d7e90fe0f3905d5faf9674d2f3e636");
        }
        List<byte[]> commandList = new ArrayList<byte[]>();
        // Each hex string becomes its own array, and the list order is kept in the final output.
        for (String hexStr : hexList) {
            byte[] bytes = hexToBytes(hexStr);
            commandList.add(bytes);
        }
        return concatBytes(commandList);
    }

    /**
     * 将列表中的数组连接到固定长度的数组 Concat byte[]
     */
    public static byte[] concatBytes(List<byte[]> bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, null, changeQuickRedirect, true, "03ee0fa65356855e47f4921ad22470d7", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{bs}, null, changeQuickRedirect, true, "03ee0fa65356855e47f4921ad22470d7");
        }
        // The first pass sums the lengths so the result is allocated once; the second pass copies
        // each array right after the previous one. An empty list yields an empty array.
        int length = 0;
        for (byte[] b : bs) {
            length += b.length;
        }
        byte[] allBytes = new byte[length];
        int countLength = 0;
        for (byte[] b : bs) {
            System.arraycopy(b, 0, allBytes, countLength, b.length);
            countLength += b.length;
        }
        return allBytes;
    }


    /********************************************************/
    /********************** 文本打印 ***********************/
    /********************************************************/

    /**
     * 打印大号文字（两倍大小）
     *
     * @param alignType 0:左 1:中 2：右
     */
    public static void printLargeText(RateLimitedOutputStream out, String text, int alignType) throws IOException {
        if (PatchProxy.isSupport(new Object[]{out, text, alignType}, null, changeQuickRedirect, true, "0e23e669f351310e7728a1c03f3176af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{out, text, alignType}, null, changeQuickRedirect, true, "0e23e669f351310e7728a1c03f3176af");
            return;
        }
        // alignType 1 centres and 2 right-aligns; any other value falls back to left. No line feed
        // is written after the text.
        if (alignType == 1) {
            out.write(ALIGN_CENTER);
        } else if (alignType == 2) {
            out.write(ALIGN_RIGHT);
        } else {
            out.write(ALIGN_LEFT);
        }
        out.write(TEXT_DOUBLE);
        // If the platform lacks GB2312, getBytes throws UnsupportedEncodingException, which the
        // declared IOException covers.
        out.write(text.getBytes("GB2312"));
    }

    /**
     * 打印正常文字（默认大小）
     *
     * @param alignType 0:左 1:中 2：右
     */
    public static void printNormalText(RateLimitedOutputStream out, String text, int alignType) throws IOException {
        if (PatchProxy.isSupport(new Object[]{out, text, alignType}, null, changeQuickRedirect, true, "3188fb97749059b0bece7b961d7dc55e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{out, text, alignType}, null, changeQuickRedirect, true, "3188fb97749059b0bece7b961d7dc55e");
            return;
        }
        // Same sequence as printLargeText but with TEXT_NORMAL, so it also returns the size to
        // normal after a double-size call.
        if (alignType == 1) {
            out.write(ALIGN_CENTER);
        } else if (alignType == 2) {
            out.write(ALIGN_RIGHT);
        } else {
            out.write(ALIGN_LEFT);
        }
        out.write(TEXT_NORMAL);
        out.write(text.getBytes("GB2312"));
    }

    /**
     * 初始化打印机
     */
    public static void initPrinter(RateLimitedOutputStream out) throws IOException {
        if (PatchProxy.isSupport(new Object[]{out}, null, changeQuickRedirect, true, "2d370d179e3e2c52fcdc96402e048b47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{out}, null, changeQuickRedirect, true, "2d370d179e3e2c52fcdc96402e048b47");
            return;
        }
        out.write(INIT);
    }

    /**
     * 空实现，不写入任何数据
     */
    public static void emptyPrint(RateLimitedOutputStream out) throws IOException {
    }

    /**
     * 纸张走纸n行
     */
    public static void feedLines(RateLimitedOutputStream out, int lineCount) throws IOException {
        if (PatchProxy.isSupport(new Object[]{out, lineCount}, null, changeQuickRedirect, true, "27f7f48d349378b73959febfcde5a50a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{out, lineCount}, null, changeQuickRedirect, true, "27f7f48d349378b73959febfcde5a50a");
            return;
        }
        // Writes one LINE_FEED per line; zero or a negative count writes nothing.
        for (int i = 0; i < lineCount; i++) {
            out.write(LINE_FEED);
        }
    }

    /**
     * 获取指定数量的字符
     */
    public static String repeatChar(int number, char c) {
        if (PatchProxy.isSupport(new Object[]{number, new Character(c)}, null, changeQuickRedirect, true, "ae9267dc55457e80bcc7accdc29f5182", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{number, new Character(c)}, null, changeQuickRedirect, true, "ae9267dc55457e80bcc7accdc29f5182");
        }
        // Zero or a negative count gives an empty string; (3, '-') gives "---".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < number; i++) {
            builder.append(c);
        }
        return builder.toString();
    }
}

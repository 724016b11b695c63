/*
 * Builds byte commands for a printer reached through PrintOutputStream and writes them: init,
 * alignment, text size, line feed, cut, a status query, raster images and a URL-based QR command.
 * Images take one of two routes to the same raster layout. getBitmapCode packs grey-thresholded
 * pixels straight into bytes. decodeBitmap pads each row for alignment, builds a binary string per
 * row, and turns the rows into hex strings and then bytes through binaryListToHexStringList,
 * hexList2Byte and sysCopy. Every method except isLetter and checkPrintText first offers its
 * arguments to PatchProxy and returns the dispatched result when isSupport accepts them.
 */
package com.dianping.znct.holy.printer.core.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.dianping.znct.holy.printer.core.NewPrinterManager;
import com.dianping.znct.holy.printer.core.PrintOutputStream;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhonePrinterUtils {
    /**
     * Static redirect handle passed to every PatchProxy.isSupport and accessDispatch call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("9970d09ea00f492cfa4f896f5de3ddae");
    }

    /**
     * Command byte sequences that the print methods write unchanged. The three ESC_ALIGN_ arrays
     * differ only in their last byte, and the four TEXT_SIZE_ arrays likewise differ only in their
     * last byte.
     */
    public final static byte[] INIT = new byte[] {0x1b, 0x40};
    public final static byte[] INIT_CLEAN = new byte[] {0x10, 0x14, 0x8, 0x8};
    public final static byte[] FEED_LINE = {10};
    public final static byte[] ESC_ALIGN_LEFT = new byte[] {0x1b, 0x61, 0x00};
    public final static byte[] ESC_ALIGN_CENTER = new byte[] {0x1b, 0x61, 0x01};
    public final static byte[] ESC_ALIGN_RIGHT = new byte[] {0x1b, 0x61, 0x02};

    public final static byte[] CUT = new byte[] {0x1D, 0x56, 0x01};

    /**
     * Sent by checkStatus before flushing, except when the device type is "4".
     */
    public final static byte[] CHECK_STATUS = new byte[] {0x10, 0x04, 0x05};

    public final static byte[] TEXT_SIZE_NORMAL  = new byte[] {0x1D, 0x21, 0x00};
    public final static byte[] TEXT_SIZE_BIG = new byte[] {0x1D, 0x21, 0x11};
    public final static byte[] TEXT_SIZE_1x2 = new byte[] {0x1D, 0x21, 0x01};
    public final static byte[] TEXT_SIZE_2x1 = new byte[] {0x1D, 0x21, 0x10};
    private final static int MAX_TEXT_LEN = 32;

    /**
     * Pixel width that decodeBitmap pads centred or right-aligned images up to.
     */
    private final static int PRINT_MAX_WIDTH = 380;
    private final static int BITMAP_MAX_WIDTH = 280;

    /**
     * Digit table: the index of a character is its nibble value, so the 'A' at index 10 stands for
     * 0xA. myBinaryStrToHexString and HexStringToBinary read it this way.
     */
    private static String hexStr = "0123456789ABCDEF";

    /**
     * Entry i is the four-bit binary form of i, so a match at index i maps to hexStr's character
     * at the same index.
     */
    private static String[] binaryArray = {"0000", "0001", "0010", "0011",
            "0100", "0101", "0110", "0111",
            "1000", "1001", "1010", "1011",
            "1100", "1101", "1110", "1111"};

    /**
     * 像素颜色转成矩阵灰度值
     */
    private static int color2Gray(int pixel){
        // When PatchProxy.isSupport accepts these arguments, the dispatched value is returned and
        // the body below never runs. The same guard opens the other methods.
        Object[] args = {Integer.valueOf(pixel)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "41a06c519d970f1cd7138b68465b092c", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "41a06c519d970f1cd7138b68465b092c");
        }
        // Weighted sum of the channels with +500 so that the division by 1000 rounds to nearest.
        // Pure red gives (255 * 299 + 500) / 1000 = 76745 / 1000 = 76.
        return (Color.red(pixel)*299 + Color.green(pixel)*587 + Color.blue(pixel)*114 + 500) / 1000;
    }

    /**
     * 获取位图(像素点01矩阵)
     */
    private static byte[] getBitmapCode(Bitmap bitmap){
        Object[] args = {bitmap};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "2ff6508f3b13e459ace5bd54e0bdf0f0", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "2ff6508f3b13e459ace5bd54e0bdf0f0");
        }
        // xCount is the row width in bytes, rounded up: w = 100 gives (107 / 8) * 8 / 8 = 13. The
        // 8-byte header holds four fixed bytes, then xCount and h, each split into a low byte
        // followed by a high byte, so h = 300 goes out as 0x2C, 0x01.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        //水平方向位图字节数(必须补成8的倍数，宽度 + 7 / 8)
        int xCount = (w + 7) / 8 * 8 / 8;
        //图片指令头
        byte[] printBitmap = new byte[]{0x1D,0x76,0x30,0x00,(byte) (xCount & 0xff),(byte) ((xCount >> 8) & 0xff), (byte) (h & 0xff),(byte) ((h >> 8) & 0xff)};
        //位图字节数
        byte[] bitmapByte = new byte[xCount * h];
        Arrays.fill(bitmapByte, (byte) 0);
        int greyPixel;
        // Rows are packed one after another, each taking exactly xCount bytes. Any bits past w in
        // a row's last byte stay 0.
        for (int y = 0; y < h; y++){
            for (int x = 0; x < w; x++){
                greyPixel = color2Gray(bitmap.getPixel(x, y));
                // Only pixels darker than mid-grey (gray 0–127) set a bit. Lighter pixels leave
                // their bit at 0.
                if (greyPixel < 128) {
                    // Bits go most-significant first. For w = 100, pixel x = 10 lands in byte y *
                    // 13 + 1 under mask 128 >> 2 = 0x20.
                    int tar = y * xCount + x/8;
                    int temp = bitmapByte[tar] | (128 >> (x % 8));
                    bitmapByte[tar] = (byte) temp;
                }
            }
        }

        // The header is placed directly before the pixel bytes, so one write sends the complete
        // command.
        ByteBuffer byteBuffer = ByteBuffer.allocate(printBitmap.length + bitmapByte.length);
        byteBuffer.put(printBitmap);
        byteBuffer.put(bitmapByte);
        return byteBuffer.array();
    }

    /**
     * 手机打印图片
     * @param align 对齐方式（当前未使用）
     */
    public static void printBitmap(PrintOutputStream printOutputStream, Bitmap bitmap, int align) throws IOException {
        Object[] args = {printOutputStream, bitmap, Integer.valueOf(align)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "6c09fa057ce3ef1f756cc352acc26bd4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "6c09fa057ce3ef1f756cc352acc26bd4");
            return;
        }
        // A null bitmap writes nothing. align is not used on this route, so images always go out
        // unpadded.
        if (bitmap != null) {
            byte[] bitmapCode = getBitmapCode(bitmap);
            printOutputStream.write(bitmapCode);
        }
    }

    /**
     * 图片打印（二维码）
     */
    public static void printQRCode(PrintOutputStream printOutputStream, Bitmap bitmap) throws IOException{
        Object[] args = {printOutputStream, bitmap};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "6356587309f91e3edbfe5df1540e362d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "6356587309f91e3edbfe5df1540e362d");
            return;
        }
        // Delegates to printBitmap with align 0, so a QR image goes through the same getBitmapCode
        // conversion as any other bitmap.
        printBitmap(printOutputStream, bitmap, 0);
    }

    /**
     * Print a qrcode for the given URL
     */
    public static void printQRCodeWithUrl(PrintOutputStream printOutputStream, String url) throws IOException{
        Object[] args = {printOutputStream, url};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "6ba43a4882fb770ff562afa58c8d7884", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "6ba43a4882fb770ff562afa58c8d7884");
            return;
        }
        printOutputStream.write(new byte[]{0x1d, 0x6c, 0x00, 0x05}); //二维码指令头
        // getBytes() here uses the platform default charset, so non-ASCII URLs are encoded as that
        // charset encodes them.
        printOutputStream.write(url.getBytes());
        printOutputStream.write(new byte[]{0x00}); //二维码指令尾
    }

    public static byte[] decodeBitmap(Bitmap bmp, int align) {
        Object[] args = {bmp, Integer.valueOf(align)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "b675d27b81839e447599e3d59975bfed", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "b675d27b81839e447599e3d59975bfed");
        }
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        int offsetWidth = 0;

        List<String> list = new ArrayList<String>(); // binaryString list
        StringBuffer sb;

        //对图片居中或者居右进行处理
        if (align == 1){
            // Centring pads the left side with half the free width. A 200-pixel image gets
            // offsetWidth (380 - 200) / 2 = 90 and a padded bmpWidth of 290. An image 380 pixels
            // or wider is not padded.
            if ((PRINT_MAX_WIDTH > bmpWidth)){
                offsetWidth = (PRINT_MAX_WIDTH - bmpWidth) / 2;
                bmpWidth += offsetWidth;
            }
        } else if (align == 2){
            // Right alignment pads with all of the free width, so a 200-pixel image is shifted 180
            // pixels.
            if ((PRINT_MAX_WIDTH > bmpWidth)){
                offsetWidth = (PRINT_MAX_WIDTH - bmpWidth);
                bmpWidth += offsetWidth;
            }
        }

        // 每行位数得是8的整数倍，用0补
        int bl = bmpWidth % 8;
        // Rows are padded to whole bytes. For bmpWidth 290, bl = 2, lastBit is six zeros, and each
        // row string becomes 296 characters.
        String lastBit = "";
        if (bl > 0) {
            for (int i = 0; i < 8 - bl; i++) {
                lastBit += "0";
            }
        }

        for (int i = 0; i < bmpHeight; i++) {
            sb = new StringBuffer();

            for (int j = 0; j < bmpWidth; j++) {
                int color = Color.WHITE;
                // Columns inside the left padding read as white, so they become '0' bits without
                // reading the bitmap.
                if (j >= offsetWidth){
                    color = bmp.getPixel((j - offsetWidth), i);
                }
                // A pixel counts as background only when all three channels exceed 160. A single
                // darker channel makes it print as '1'.
                int r = (color >> 16) & 0xff;
                int g = (color >> 8) & 0xff;
                int b = color & 0xff;

                // if color close to white，bit='0', else bit='1'
                if (r > 160 && g > 160 && b > 160)
                    sb.append("0");
                else
                    sb.append("1");
            }

            if (bl > 0) {
                sb.append(lastBit);
            }

            // Each list entry is one row of '0' and '1' characters, and its length is always a
            // multiple of 8.
            list.add(sb.toString());
        }

        // binaryString to hexString
        List<String> bmpHexList = binaryListToHexStringList(list);

        // 图片打印指令，mode固定为0，后接宽度（每行所占用的byte数）和高度（行数）
        String commandHexString = "1D763000";
        // The byte count per row is ceil(bmpWidth / 8): 296 / 8 = 37, which becomes "25".
        String widthHexString = Integer
                .toHexString(bl == 0 ? (bmpWidth / 8) : (bmpWidth / 8 + 1));
        // More than two hex digits means more than 255 bytes per row, which the one-byte field
        // cannot hold, so null is returned. A single digit gets a leading zero.
        if (widthHexString.length() > 2) {
            Log.e("decodeBitmap error", "宽度超出 width is too large");
            return null;
        } else if (widthHexString.length() == 1) {
            widthHexString = "0" + widthHexString;
        }
        // The appended "00" is the high byte, making a 16-bit little-endian width such as "2500".
        widthHexString += "00";

        // Height follows the same rule with a limit of 255 rows: 200 becomes "c8" and then "c800".
        // The lowercase digits are uppercased later by hexStringToBytes.
        String heightHexString = Integer.toHexString(bmpHeight);
        if (heightHexString.length() > 2) {
            Log.e("decodeBitmap error", "高度超出 height is too large");
            return null;
        } else if (heightHexString.length() == 1) {
            heightHexString = "0" + heightHexString;
        }
        heightHexString += "00";

        List<String> commandList = new ArrayList<String>();
        // The header string comes first, followed by one hex string per row. hexList2Byte decodes
        // each one and concatenates them in list order.
        commandList.add(commandHexString + widthHexString + heightHexString);
        commandList.addAll(bmpHexList);

        return hexList2Byte(commandList);
    }

    public static String myBinaryStrToHexString(String binaryStr) {
        Object[] args = {binaryStr};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "148c13c17922ea0f2e5ab004add34003", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "148c13c17922ea0f2e5ab004add34003");
        }
        String hex = "";
        // Only the first eight characters are read, so shorter input throws
        // StringIndexOutOfBoundsException.
        String f4 = binaryStr.substring(0, 4);
        String b4 = binaryStr.substring(4, 8);
        // Each half is matched against binaryArray, and a half with no match adds no digit. For
        // example, "10100011" yields "A" then "3", giving "A3".
        for (int i = 0; i < binaryArray.length; i++) {
            if (f4.equals(binaryArray[i])) {
                hex += hexStr.substring(i, i + 1);
            }
        }
        for (int i = 0; i < binaryArray.length; i++) {
            if (b4.equals(binaryArray[i])) {
                hex += hexStr.substring(i, i + 1);
            }
        }

        return hex;
    }

    public static byte[] HexStringToBinary(String hexString) {
        Object[] args = {hexString};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "d1d1d2b7de4176ab6c975005d99c71f0", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "d1d1d2b7de4176ab6c975005d99c71f0");
        }
        // Pairs are counted with integer division, so an odd final character is ignored. Digits
        // are looked up in the uppercase hexStr table.
        int len = hexString.length() / 2;
        byte[] bytes = new byte[len];

        byte high = 0; // 字节高四位
        byte low = 0; // 字节低四位
        // The first character of each pair becomes the high nibble and the second the low one:
        // "1D" gives 0x10 | 0x0D = 0x1D.
        for (int i = 0; i < len; i++) {
            // left shift 4 bit to get the high half
            high = (byte) ((byte) hexStr
                    .indexOf(hexString.charAt(2 * i)) << 4);
            low = (byte) hexStr.indexOf(hexString.charAt(2 * i + 1));
            bytes[i] = (byte) (high & 0xf0 | low & 0x0f); // combine the two
        }

        return bytes;
    }

    public static String binaryToHexString(byte[] bytes) {
        Object[] args = {bytes};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "9b280638e084aa1595b29cc68808c995", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "9b280638e084aa1595b29cc68808c995");
        }
        // This local copy of the digit table hides the static field of the same name and holds the
        // same digits.
        String hexStr = "0123456789ABCDEF";
        String result = ""; // every hex
        String hex = "";
        for (byte b : bytes) {
            // right shift 4 bit and take the last 4 bit, then to Hex Character
            hex = String.valueOf(hexStr.charAt((b & 0xF0) >> 4));
            // take the last 4 bit, then to Hex Character
            hex += String.valueOf(hexStr.charAt(b & 0x0F));
            // Each byte is written as two uppercase digits followed by a space, so {0x1B, 0x40}
            // becomes "1B 40 " with a trailing space.
            result += hex + " ";
        }
        return result;
    }

    private static byte uniteBytes(byte src0, byte src1) {
        Object[] args = {Byte.valueOf(src0), Byte.valueOf(src1)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "5f9ae8445ec4f2e8bbb7337f40b690c9", 4611686018427387904L)) {
            return (Byte) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "5f9ae8445ec4f2e8bbb7337f40b690c9");
        }
        // Each ASCII byte is rebuilt into a one-character string and parsed with Byte.decode. The
        // first value is then shifted into the high nibble, so '1' and '2' give 0x12.
        byte high = (byte) (Byte.decode(new String(new byte[] { src0 })).byteValue() << 4);
        byte combined = (byte) (high | Byte.decode(new String(new byte[] { src1 })).byteValue());
        Byte result = Byte.valueOf(combined);
        return result.byteValue();
    }

    public static byte[] HexString2Bytes(String src) {
        Object[] args = {src};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "d372c00925a124bb7ac87c41cf23fbb5", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "d372c00925a124bb7ac87c41cf23fbb5");
        }
        // Pairs are counted with integer division, so an odd final character is ignored.
        int len = src.length() / 2;
        byte[] ret = new byte[len];
        byte[] tmp = src.getBytes();
        for (int i = 0; i < len; i++) {
            ret[i] = uniteBytes(tmp[i * 2], tmp[i * 2 + 1]);
        }
        return ret;
    }

    public static String stringToUnicode(String string) throws Exception {
        Object[] args = {string};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "1664ebd8745cf90d1fc478d3b5cdad39", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "1664ebd8745cf90d1fc478d3b5cdad39");
        }
        StringBuffer unicode = new StringBuffer();

        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i); // 取出每一个字符
            // OR-ing with 0x10000 forces five hex digits, and dropping the first leaves exactly
            // four: 'A' (0x41) becomes "10041" and then "0041".
            String charStr = Integer.toHexString(c | 0x10000).substring(1);
            if (c > 128) {
                unicode.append("\\u" + charStr);// 转换为unicode
            } else {
                unicode.append("\\u" + charStr);// 转换为unicode
            }
        }
        return unicode.toString();
    }

    private static byte charToByte(char c) {
        Object[] args = {Character.valueOf(c)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "12f6e4492c805b8abf5ab18ee71e0897", 4611686018427387904L)) {
            return (Byte) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "12f6e4492c805b8abf5ab18ee71e0897");
        }
        // Returns the digit's position in the uppercase table. Callers uppercase their input
        // before calling this.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static byte[] hexStringToBytes(String hexString) {
        Object[] args = {hexString};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "96c605ba9e288d6e66d1fb7ebc61c7af", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "96c605ba9e288d6e66d1fb7ebc61c7af");
        }
        // Null or empty input returns null rather than an empty array.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Uppercasing lets the lowercase digits produced by Integer.toHexString in decodeBitmap
        // match the table in charToByte.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // Each pair forms one byte: "1D76" gives 0x1D and then 0x76.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public static List<String> binaryListToHexStringList(List<String> list) {
        Object[] args = {list};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "bc3f6822208abf32faa889f025366abd", 4611686018427387904L)) {
            return (List<String>) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "bc3f6822208abf32faa889f025366abd");
        }
        String hexString = "";
        List<String> hexList = new ArrayList<String>();
        for (String binaryStr : list) {
            hexString = "";
            // Works in steps of eight characters, so each string's length must be a multiple of 8;
            // otherwise substring throws. decodeBitmap pads its rows to meet this rule.
            for (int i = 0; i < binaryStr.length(); i += 8) {
                hexString += myBinaryStrToHexString(binaryStr.substring(i, i + 8));
            }
            hexList.add(hexString);
        }

        return hexList;
    }

    public static byte[] hexList2Byte(List<String> list) {
        Object[] args = {list};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "1caa7ad1ce3f54452c2f7b20a5a0ca3f", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "1caa7ad1ce3f54452c2f7b20a5a0ca3f");
        }
        List<byte[]> commandList = new ArrayList<byte[]>();

        for (String hexStr : list) {
            // Each string is decoded on its own, so the boundaries between list entries carry over
            // unchanged into the concatenated result.
            commandList.add(hexStringToBytes(hexStr));
        }
        return sysCopy(commandList);
    }

    public static byte[] sysCopy(List<byte[]> srcArrays) {
        Object[] args = {srcArrays};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "3bfa3eb8ca26bf831e1cd228d4326d1a", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "3bfa3eb8ca26bf831e1cd228d4326d1a");
        }
        // The first pass sizes the result. The second pass copies each array in list order at the
        // running offset.
        int len = 0;
        for (byte[] srcArray : srcArrays) {
            len += srcArray.length;
        }
        byte[] destArray = new byte[len];
        int destLen = 0;
        for (byte[] srcArray : srcArrays) {
            System.arraycopy(srcArray, 0, destArray, destLen, srcArray.length);
            destLen += srcArray.length;
        }
        return destArray;
    }

    public static String convert(String utfString) {
        Object[] args = {utfString};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "350bff98a6acf9b54670b2af983f1f00", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "350bff98a6acf9b54670b2af983f1f00");
        }
        // Null is treated as empty input, which yields an empty string.
        if(utfString == null){
            utfString = "";
        }
        StringBuffer sb = new StringBuffer(1000);
        sb.setLength(0);
        for (int i = 0; i < utfString.length(); i++) {
            char c = utfString.charAt(i);
            sb.append("\\u");
            String s = Integer.toHexString(c >>> 8); // 取出高8位
            sb.append(s.length() == 1 ? "0" + s : s);
            s = Integer.toHexString(c & 0xFF); // 取出低8位
            sb.append(s.length() == 1 ? "0" + s : s);
        }
        return new String(sb);
    }

    /**
     * 手机打印较大字体文字 暂时只支持GB2312字内容打印
     * @param align 居中方式
     */
    public static void printBigText(PrintOutputStream printOutputStream, String text, int align) throws IOException {
        Object[] args = {printOutputStream, text, Integer.valueOf(align)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "917e507655966879bf8c5d3ea2d99a51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "917e507655966879bf8c5d3ea2d99a51");
            return;
        }
        //对居中或者居右进行预处理
        if (align == 1){
            // align 1 selects centre, 2 selects right, and any other value falls back to left.
            printOutputStream.write(ESC_ALIGN_CENTER);
        } else if (align == 2){
            printOutputStream.write(ESC_ALIGN_RIGHT);
        } else {
            printOutputStream.write(ESC_ALIGN_LEFT);
        }
        printOutputStream.write(TEXT_SIZE_BIG);
        // No line feed is written after the text. Callers add one, for example with feedPaper.
        // Characters outside GB2312 are replaced by the charset's replacement byte.
        printOutputStream.write(text.getBytes("GB2312"));
    }

    /**
     * 手机打印普通字体文字 暂时只支持GB2312字内容打印
     * @param align 居中方式
     */
    public static void printNormalText(PrintOutputStream printOutputStream, String text, int align) throws IOException {
        Object[] args = {printOutputStream, text, Integer.valueOf(align)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "4ea5270ba204169b28f78508534e5930", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "4ea5270ba204169b28f78508534e5930");
            return;
        }
        //对居中或者居右进行预处理
        if (align == 1){
            printOutputStream.write(ESC_ALIGN_CENTER);
        } else if (align == 2){
            printOutputStream.write(ESC_ALIGN_RIGHT);
        } else {
            printOutputStream.write(ESC_ALIGN_LEFT);
        }
        printOutputStream.write(TEXT_SIZE_NORMAL);
        // Uses the same alignment-then-size-then-text order as printBigText, with only the size
        // command changed.
        printOutputStream.write(text.getBytes("GB2312"));
    }

    /**
     * 打印纵向放大两倍的文字
     */
    public static void print1x2Text(PrintOutputStream printOutputStream, String text, int align) throws IOException{
        Object[] args = {printOutputStream, text, Integer.valueOf(align)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "0085f7ae3b2b3b9138f0af4278cc93fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "0085f7ae3b2b3b9138f0af4278cc93fe");
            return;
        }
        //对居中或者居右进行预处理
        if (align == 1){
            printOutputStream.write(ESC_ALIGN_CENTER);
        } else if (align == 2){
            printOutputStream.write(ESC_ALIGN_RIGHT);
        } else {
            printOutputStream.write(ESC_ALIGN_LEFT);
        }
        printOutputStream.write(TEXT_SIZE_1x2);
        // The command written here is TEXT_SIZE_1x2. Alignment and encoding work as in
        // printNormalText.
        printOutputStream.write(text.getBytes("GB2312"));
    }

    /**
     * Init printer
     */
    public static void initPrinter(PrintOutputStream printOutputStream) throws IOException{
        Object[] args = {printOutputStream};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "bf8fedfaa8d0af7eae20e66406c6ceb6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "bf8fedfaa8d0af7eae20e66406c6ceb6");
            return;
        }
        // Writes INIT and nothing else. The stream is not flushed here.
        printOutputStream.write(INIT);
    }

    /**
     * Feed n lines
     */
    public static void feedPaper(PrintOutputStream printOutputStream, int n) throws IOException{
        Object[] args = {printOutputStream, Integer.valueOf(n)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "57ea28e2dc1437dec4f557d310728c6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "57ea28e2dc1437dec4f557d310728c6b");
            return;
        }
        // One FEED_LINE write per line, so an n of zero or less writes nothing.
        for (int i = 0; i < n; i++){
            printOutputStream.write(FEED_LINE);
        }
    }

    /**
     * Cut Paper
     */
    public static void cutPaper(PrintOutputStream printOutputStream) throws IOException{
        Object[] args = {printOutputStream};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "c2c33a0e6624ad112fd7c7d966342c84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "c2c33a0e6624ad112fd7c7d966342c84");
            return;
        }
        // Writes only CUT, with no line feed before it.
        printOutputStream.write(CUT);
    }

    /**
     * 判断字符是否为ASCII字符
     */
    public static boolean isLetter(char c){
        // Integer division by 128 is 0 only for characters 0–127, so only those count as ASCII.
        if (c / 128 == 0){
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据占位大小获得对应的字符占位串
     */
    public static String getPlaceHolderBySize(int size, char placeHolder){
        Object[] args = {Integer.valueOf(size), Character.valueOf(placeHolder)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "126ba195729f1b660e3c3f38a37449fc", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "126ba195729f1b660e3c3f38a37449fc");
        }
        StringBuilder sb = new StringBuilder();
        // A size of zero or less returns an empty string.
        for (int i = 0; i < size; i++){
            sb.append(placeHolder);
        }
        return sb.toString();
    }

    public static boolean checkStatus(PrintOutputStream printOutputStream) throws IOException{
        Object[] args = {printOutputStream};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "5b1deacce7907a4f501bf8811d9f2058", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "5b1deacce7907a4f501bf8811d9f2058");
        }
        // The result is whatever flush returns, on both branches.
        if (NewPrinterManager.getDeviceType().equals("4")){
            //设备类型为4时不需要检查打印机硬件连接状态
            return printOutputStream.flush();
        } else {
            // The status query is written before the flush so that it goes out with the flush.
            printOutputStream.write(CHECK_STATUS);
            return printOutputStream.flush();
        }
    }

    public static String checkPrintText(String str) {
        // Maps null to "" and returns any other string unchanged. This method has no PatchProxy
        // guard.
        if (str == null){
            str = "";
        }
        return str;
    }

}

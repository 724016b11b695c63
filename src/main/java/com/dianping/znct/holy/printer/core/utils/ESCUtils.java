/*
 * Builds byte sequences for printer escape commands: bold on and off, one-dot underline on and
 * off, centre alignment, and a solid raster block. Each method allocates and returns a new array
 * and writes nothing itself, so callers choose where and in what order the bytes are sent.
 * initBlackBlock produces a size header with dot data, and printBitmap puts a four-byte GS command
 * header in front of it through byteMerger. The final class holds only the two control-byte
 * constants and no other state.
 */
package com.dianping.znct.holy.printer.core.utils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ESCUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ASCII ESC (27) and GS (29) control bytes, which begin the commands built here; getESC and
     * getGS expose them to callers.
     */
    private static final byte ESC = 27;
    private static final byte GS = 29;

    static {
        b.a("08de1c9586a7ccdba5bce7b28717acf8");
    }

    public static final byte getESC() {
        return ESC;
    }

    public static final byte getGS() {
        return GS;
    }

    // ESC E n：开启加粗
    public static final byte[] boldOn() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "50c30f675d8bfee8ff518eff50a1de1a", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "50c30f675d8bfee8ff518eff50a1de1a");
        }
        // Every call returns a new array, so a caller that changes it does not affect later
        // results.
        byte[] result = new byte[3];
        result[0] = ESC;
        result[1] = 'E';
        result[2] = 0x0F;
        return result;
    }

    // ESC E 0：关闭加粗
    public static final byte[] boldOff() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3b40b0c954e2f12e6adbbb23d2e18048", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3b40b0c954e2f12e6adbbb23d2e18048");
        }
        byte[] result = new byte[3];
        result[0] = ESC;
        result[1] = 'E';
        result[2] = 0x00;
        return result;
    }

    /**
     * 设置使用1 点宽度的下划线
     */
    public static final byte[] underlineWithOneDotWidthOn() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "029e484430966bcd95ff92b64573d72e", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "029e484430966bcd95ff92b64573d72e");
        }
        // A third byte of 0x01 selects the one-dot underline; underlineOff sends the same command
        // with 0x00.
        byte[] result = new byte[3];
        result[0] = ESC;
        result[1] = '-';
        result[2] = 0x01;
        return result;
    }

    /**
     * 取消 1 点宽度 的下划线
     */
    public static final byte[] underlineOff() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "df4a36645b34e7ce303f9070049370d2", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "df4a36645b34e7ce303f9070049370d2");
        }
        byte[] result = new byte[3];
        result[0] = ESC;
        result[1] = '-';
        result[2] = 0x00;
        return result;
    }

    /**
     * 居中对齐
     */
    public static final byte[] alignCenter() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c05f3623e642049afe1555c07c14fb20", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c05f3623e642049afe1555c07c14fb20");
        }
        byte[] result = new byte[3];
        result[0] = ESC;
        result[1] = 'a';//97
        result[2] = 1;
        return result;
    }

    /**
     * 初始化打印内容
     *
     * @param height 打印内容高度，单位点
     * @param width  打印内容宽度单位点
     * @return 得到16进制的ASCII码数组
     */
    public static final byte[] initBlackBlock(int height, int width) {
        if (PatchProxy.isSupport(new Object[]{new Integer(height), new Integer(width)}, null, changeQuickRedirect, true, "bcf15c079e414180bf287961c655b24b", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{new Integer(height), new Integer(width)}, null, changeQuickRedirect, true, "bcf15c079e414180bf287961c655b24b");
        }
        // Rounds the width up to whole bytes of 8 dots: width 8 gives 1, width 9 gives 2 and width
        // 384 gives 48.
        int byteWidth = (width - 1) / 8 + 1;
        /**
         * xL xH yL yH, then the bitmap data and two trailing zero bytes
         */
        byte[] result = new byte[byteWidth * height + 6];
        // Header values are stored low byte first. For example, width 300 gives byteWidth 38,
        // stored as 38 and 0, and height 300 is stored as 44 and 1. The array holds 4 header
        // bytes, byteWidth × height data bytes and 2 trailing zeros, which explains the extra 6.
        // Height 0 leaves only the header and the zeros.
        result[0] = (byte) byteWidth;
        result[1] = (byte) (byteWidth >> 8);
        result[2] = (byte) height;
        result[3] = (byte) (height >> 8);
        int index = 4;
        // Sets every data byte to 0xFF, row by row, so all dots in the block are on and it prints
        // as solid black.
        for (int heightIndex = 0; heightIndex < height; heightIndex++) {
            for (int widthIndex = 0; widthIndex < byteWidth; widthIndex++) {
                result[index] = (byte) 0xFF;
                index++;
            }
        }
        // index now equals 4 + byteWidth × height, which points at the last two slots of the
        // array.
        result[index] = (byte) 0;
        result[index + 1] = (byte) 0;
        return result;
    }

    /**
     * 打印
     *
     * @param data 调用initBlackBlock得到的ASCII数组
     */
    public static final byte[] printBitmap(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "ba775386a2ae4a75f32bc531dc3718ad", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "ba775386a2ae4a75f32bc531dc3718ad");
        }
        // Four-byte command header beginning with GS; data must already carry the size header
        // built by initBlackBlock.
        byte[] prefix = new byte[4];
        prefix[0] = GS;
        prefix[1] = 118;
        prefix[2] = 48;
        prefix[3] = 0;
        return byteMerger(prefix, data);
    }

    /**
     * Returns byte_1 followed by byte_2 in a new array of their combined length; a null argument
     * throws NullPointerException when its length is read.
     */
    public static final byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
        if (PatchProxy.isSupport(new Object[]{byte_1, byte_2}, null, changeQuickRedirect, true, "4c76af5d2541d2cab1c89ab7b1145114", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{byte_1, byte_2}, null, changeQuickRedirect, true, "4c76af5d2541d2cab1c89ab7b1145114");
        }
        byte[] byte_3 = new byte[byte_1.length + byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }

}

/*
 * Renders a ZXing-encoded barcode into an Android Bitmap. encodeBitmap sets UTF-8, a one-module
 * margin and error-correction level H, encodes the content into a BitMatrix, and paints set
 * modules black and the others white or transparent. encode2 is the transparent variant. A failed
 * encode returns null instead of throwing.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Hashtable;

/**
 * 二维码图片工具类
 */
public class QrCodeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4897298613418450803L);
    }

    /**
     * 生成二维码
     *
     * @param contents
     * @param format
     * @param width
     * @param height
     * @param transparent
     */
    public static Bitmap encodeBitmap(String contents, BarcodeFormat format, int width, int height, boolean transparent) {
        Object[] objArr = {contents, format, new Integer(width), new Integer(height), new Byte(transparent ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = QrCodeUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10281115)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10281115);
        }
        Hashtable<EncodeHintType, Object> hint = new Hashtable<>();
        hint.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置字符编码
        hint.put(EncodeHintType.MARGIN, 1);//设置白边宽度
        hint.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//指定二维码容错率
        //生成二维码矩阵信息,即由0和1组成的矩阵,1表示黑色块,0表示白色块
        BitMatrix result = null;
        try {
            // WriterException is swallowed, so the null check below turns a failed encode into a
            // null Bitmap.
            result = new MultiFormatWriter().encode(contents, format, width, height, hint);
        } catch (WriterException ignore) {
        }
        if (result == null) {
            return null;
        }
        // Dimensions are read back from the matrix rather than taken from width and height. Pixels
        // are stored row-major as y * w + x; for w = 3, the module at x=1, y=2 lands at index 7.
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (result.get(x, y)) {
                    pixels[y * w + x] = 0xff000000;
                } else {
                    // In transparent mode, light modules keep the array default 0, which is fully
                    // transparent in ARGB.
                    if (!transparent) {
                        pixels[y * w + x] = 0xffffffff;
                    }
                }
            }
        }
        // ARGB_8888 is needed to keep that alpha channel. The opaque case uses RGB_565, which has
        // no alpha and uses half the memory per pixel.
        Bitmap shadow = Bitmap.createBitmap(w, h, transparent ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        shadow.setPixels(pixels, 0, w, 0, 0, w, h);
        return shadow;
    }

    /**
     * 生成二维码
     *
     * @param content 二维码内容
     * @param width   二维码指定宽度
     */
    public static Bitmap encode2(String content, BarcodeFormat format, int width, int height) {
        Object[] objArr = {content, format, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = QrCodeUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3816225)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3816225);
        }
        return encodeBitmap(content, format, width, height, true);
    }
}

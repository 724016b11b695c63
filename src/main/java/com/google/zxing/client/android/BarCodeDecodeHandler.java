/*
 * Decodes camera preview frames on the decode thread's looper and reports each outcome to the
 * host's handler as decode_succeeded, carrying the Result, or as decode_failed. A frame is cropped
 * to the framing rectangle and tried up to three times: as it is, after a 2.8 power gamma curve,
 * and after the gamma-corrected buffer goes through gaussianBlur's sharpen step. The gamma table
 * and the blur helper are built once in the constructor, sized from the framing rectangle, and
 * reused for every frame. A quit message stops the looper and makes later messages be ignored.
 */
package com.google.zxing.client.android;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import unnamed.MemoryUtils;

import java.util.Map;

public class BarCodeDecodeHandler extends Handler {

    private final BarCodeScannerHost activity;
    private final MultiFormatReader multiFormatReader;
    /**
     * Cleared by the quit message; handleMessage then ignores anything still queued.
     */
    private boolean running = true;
    /**
     * Equal weights make the RGB-to-gray step give back the same value for gray pixels, so the
     * conversion round trip keeps the luminance.
     */
    private static double rWeight = 1.0d / 3.0d;

    private static double gWeight = 1.0d / 3.0d;

    private static double bWeight = 1.0d / 3.0d;
    GaussianBlur gaussianBlur;

    /**
     * Maps each luminance 0..255 to 255 * (v / 255)^2.8, rounded; filled once by createGammaTable.
     */
    int[] gammaTable;

    BarCodeDecodeHandler(BarCodeScannerHost activity, Map<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.activity = activity;

        createGammaTable();

        Rect framingRectInPreview = this.activity.getCameraManager().getFramingRectInPreview();

        //判断内存情况，如果内存不足的时候需要清除缓存
        if (MemoryUtils.getAvailableMemory() < framingRectInPreview.width() * framingRectInPreview.height() * 8) {
            AppMemCacheUtil.clearCache(activity.getContext());
        }

        gaussianBlur = new GaussianBlur(framingRectInPreview.width(), framingRectInPreview.height());
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }

        switch (message.what) {
            case R.id.decode:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;

            case R.id.quit:
                running = false;
                Looper.myLooper().quit();
                break;
        }

    }

    /**
     * Decode the data within the viewfinder rectangle. If the plain decode fails, retry on a
     * gamma-corrected copy and then on a sharpened copy.
     *
     * @param data   The YUV preview frame.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */

    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        // A missing frame, like a null crop below, counts as a failed decode, so the host still
        // gets a reply and can request the next frame.
        if (data == null) {
            launchResult(rawResult);
            return;
        }
        PlanarYUVLuminanceSource source = null;
        com.google.zxing.client.android.PlanarYUVLuminanceSource crop = activity.getCameraManager().buildLuminanceSource(data, width, height);
        if (crop != null) {
            // Rebuilds the crop as a ZXing PlanarYUVLuminanceSource over the same frame bytes.
            source = new PlanarYUVLuminanceSource(data, width, height, crop.getLeft(), crop.getTop(), crop.getWidth(), crop.getHeight(), false);
        }
        int dataWidth = 0;
        int dataHeight = 0;

        if (source == null) {
            launchResult(rawResult);
            return;
        }
        rawResult = decode(source);

        if (rawResult == null) {
            // From here data holds only the cropped luminance, dataWidth by dataHeight, so both
            // retries work on the crop and not on the full frame.
            dataWidth = source.getWidth();
            dataHeight = source.getHeight();
            data = source.getMatrix();
        }

        if (rawResult == null) {
            // The gray bytes go to ARGB and back; with equal weights a gray v returns as v, e.g.
            // 128 becomes 0xFF808080 and then 128 again.
            int[] pixels = yuv2Pixels(data, dataWidth, dataHeight);
            byte[] mData = convertRGBToByte(pixels);

            // Darkens mid tones: through gammaTable, 128 becomes 37, while 0 and 255 stay as they
            // are.
            gammaCorrection(mData, dataWidth, dataHeight);
            // Dividing a gray pixel by 65793 gives back its channel value, e.g. 0x252525 / 65793 =
            // 37, so the result is again one byte per pixel.
            data = getYUVData(convertByteToRGB(mData), dataWidth, dataHeight);

            // The new source covers the whole buffer with no offset, because the crop was already
            // applied.
            PlanarYUVLuminanceSource sourcegray = new PlanarYUVLuminanceSource(data,
                    dataWidth, dataHeight, 0, 0, dataWidth, dataHeight, false);
            rawResult = decode(sourcegray);
        }

        if (rawResult == null) {
            // Works on the gamma-corrected buffer from the step before, so this last try combines
            // both adjustments.
            sharpenByte(data);
            PlanarYUVLuminanceSource sourcegray = new PlanarYUVLuminanceSource(data,
                    dataWidth, dataHeight, 0, 0, dataWidth, dataHeight, false);
            rawResult = decode(sourcegray);
        }

        launchResult(rawResult);
    }

    private Result decode(PlanarYUVLuminanceSource source) {
        Result rawResult = null;
        if (source != null) {
            // GlobalHistogramBinarizer thresholds the luminance using a single histogram for the
            // whole image.
            BinaryBitmap bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
            try {
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // continue
            } finally {
                // Resets after every attempt, successful or not, so state from one try does not
                // carry into the next.
                multiFormatReader.reset();
            }
        }
        return rawResult;
    }

    /**
     * If the host has no handler, the outcome is dropped and no message is sent.
     */
    private void launchResult(Result rawResult) {
        Handler handler = activity.getHandler();
        if (rawResult != null) {
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
                message.sendToTarget();
            }
        } else {
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_failed);
                message.sendToTarget();
            }
        }
    }

    private void sharpenByte(byte[] mdata) {
        gaussianBlur.sharpenByte(mdata);
    }

    private byte[] getYUVData(int[] pixelIntArray, int dataWidth, int dataHeight) {
        int pixelCount = dataWidth * dataHeight;
        byte[] colorsYuv = new byte[pixelCount];
        for (int i = 0, k = 0; i < dataHeight; i++) {
            for (int j = 0; j < dataWidth; j++) {
                int pixel = pixelIntArray[i * dataWidth + j] & 0x00FFFFFF;
                colorsYuv[k++] = (byte) ((pixel / 65793) & 0xFF);
            }
        }
        return colorsYuv;
    }

    private int[] yuv2Pixels(byte[] bits, int dataWidth, int dataHeight) {
        int[] pixelIntArray = new int[dataWidth * dataHeight];

        for (int i = 0, k = 0; i < dataHeight; i++) {
            for (int j = 0; j < dataWidth; j++) {
                pixelIntArray[i * dataWidth + j] = (0x000000FF & ((int) bits[k++])) * 65793 | 0xFF000000;
            }
        }
        return pixelIntArray;
    }

    private byte[] convertRGBToByte(int[] pixelIntArray) {
        double[] weight = new double[]{rWeight, gWeight, bWeight};

        int pixelCount = pixelIntArray.length;
        double rWeight = weight[0];
        double gWeight = weight[1];
        double bWeight = weight[2];
        byte[] colorsGray = new byte[pixelCount];

        //求灰度的绝对值，三个点的信息都要使用
        for (int i = 0; i < pixelCount; i++) {
            // Only the low 24 bits are read, so the alpha byte is ignored.
            double r = (pixelIntArray[i] & 0xFF0000) >> 16;
            double g = (pixelIntArray[i] & 0xFF00) >> 8;
            double b = (pixelIntArray[i] & 0xFF);
            //此处设置黑色为0，白色为255，灰色居中,扫一扫没有彩色部分，直接转换为灰度
            colorsGray[i] = (byte) (r * rWeight + g * gWeight + b * bWeight + 0.5);
        }
        return colorsGray;
    }

    private int[] convertByteToRGB(byte[] data) {
        int pixelCount = data.length;

        int[] colorsRGB = new int[pixelCount];

        for (int i = 0; i < pixelCount; i++) {
            int intTmep = data[i] & 0xFF;
            //此处黑色为0，白色为255，灰色居中,扫一扫没有彩色部分，直接转换为灰度
            colorsRGB[i] = (intTmep << 16 | intTmep << 8 | intTmep | 0xFF000000);
        }
        return colorsRGB;
    }

    private void createGammaTable() {
        gammaTable = new int[256];
        int i;
        // Calculate each gamma table entry
        for (i = 0; i < 256; i++) {
            // Calculate input value
            int arrayValue = (int) Math.round(
                    // Multiply by range
                    255
                            // Raise input value to the power 2.8
                            * Math.pow(
                            // Normalize value to 0..1 for gamma calculation
                            (i / 255.0),
                            2.8));

            gammaTable[i] = arrayValue;
        }
    }

    private void gammaCorrection(byte[] data, int dataWidth, int dataHeight) {
        int end;
        int start;
        int offset = 0;
        for (int i = 0; i < dataHeight; i++) {
            offset = i * dataWidth;
            start = offset;
            end = offset + dataWidth;
            // Walks each row from its last byte back to its first and replaces bytes in place, so
            // every byte of the width * height area is mapped exactly once.
            while (end-- > start) {
                int temp = (int) (data[end]) & 0xff;
                data[end] = (byte) gammaTable[temp];
            }
        }
    }
}

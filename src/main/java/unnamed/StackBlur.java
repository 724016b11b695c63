/*
 * Blurs a bitmap's red, green and blue channels with a stack blur of radius n while keeping each
 * pixel's alpha. A horizontal pass blurs rows into separate channel arrays. A vertical pass then
 * blurs those columns and writes the result back into the pixel array. A ring buffer of the 2n+1
 * window samples plus running sums keeps the cost per pixel independent of n.
 */
package unnamed;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Array;

public class StackBlur {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8530194363943440299L);
    }

    /**
     * With inPlace true the given bitmap, which must be mutable, is changed and returned;
     * otherwise a mutable copy is blurred. Any n below 1 returns null.
     */
    public static Bitmap blur(Bitmap bitmap, int n, boolean inPlace) {
        Bitmap bmp = bitmap;
        if (PatchProxy.isSupport(new Object[]{bitmap, new Integer(n), new Byte(inPlace ? (byte) 1 : 0)}, null, changeQuickRedirect, 8049732)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bitmap, new Integer(n), new Byte(inPlace ? (byte) 1 : 0)}, null, changeQuickRedirect, 8049732);
        }
        if (!inPlace) {
            bmp = bitmap.copy(bitmap.getConfig(), true);
        }
        if (n < 1) {
            return null;
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pix = new int[width * height];
        bmp.getPixels(pix, 0, width, 0, 0, width, height);
        int wm = width - 1;
        int hm = height - 1;
        int wh = width * height;
        // divsum is n+1, so the triangular weights 1..n+1..1 sum to divsum squared.
        int div = n + n + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int[] vmin = new int[Math.max(width, height)];
        int divsum = (div + 1) >> 1;
        // A lookup table replaces division by the weight sum. For n=1 the weights 1,2,1 sum to 4,
        // the table has 1024 entries, and dv2[1020]=255.
        int dv = 256 * divsum * divsum;
        int[] dv2 = new int[dv];
        for (int i = 0; i < dv; i++) {
            dv2[i] = i / (divsum * divsum);
        }
        int[][] stack = (int[][]) Array.newInstance(int.class, div, 3);
        int r1 = n + 1;
        // x is the current pixel in row-major order; x2 is the start index of the current row.
        int x = 0, x2 = 0;
        // horizontal pass
        for (int y = 0; y < height; y++) {
            int bsum = 0;
            int gsum = 0;
            int rsum = 0;
            int binsum = 0;
            int ginsum = 0;
            int rinsum = 0;
            int boutsum = 0;
            int goutsum = 0;
            int routsum = 0;
            // Primes the window for a row. Indices are clamped into the row, and each sample is
            // weighted n+1 minus its distance from the centre. Centre and left samples go into the
            // out sums, right samples into the in sums.
            for (int i = -n; i <= n; i++) {
                int p = pix[x + Math.min(wm, Math.max(i, 0))];
                int[] sir = stack[i + n];
                sir[0] = (p & 16711680) >> 16;
                sir[1] = (p & 65280) >> 8;
                sir[2] = p & 255;
                int rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackpointer = n;
            for (int x3 = 0; x3 < width; x3++) {
                // Each step outputs the average, drops the outgoing sums, and overwrites the
                // oldest slot with the pixel entering on the right.
                r[x] = dv2[rsum];
                g[x] = dv2[gsum];
                b[x] = dv2[bsum];
                int rsum2 = rsum - routsum;
                int gsum2 = gsum - goutsum;
                int bsum2 = bsum - boutsum;
                int[] sir2 = stack[((stackpointer - n) + div) % div];
                int routsum2 = routsum - sir2[0];
                int goutsum2 = goutsum - sir2[1];
                int boutsum2 = boutsum - sir2[2];
                // Entering columns depend only on x3, so they are computed on the first row and
                // reused.
                if (y == 0) {
                    vmin[x3] = Math.min(x3 + n + 1, wm);
                }
                int p2 = pix[x2 + vmin[x3]];
                sir2[0] = (p2 & 16711680) >> 16;
                sir2[1] = (p2 & 65280) >> 8;
                sir2[2] = p2 & 255;
                int rinsum2 = rinsum + sir2[0];
                int ginsum2 = ginsum + sir2[1];
                int binsum2 = binsum + sir2[2];
                rsum = rsum2 + rinsum2;
                gsum = gsum2 + ginsum2;
                bsum = bsum2 + binsum2;
                // The slot at the new stackpointer becomes the centre; its values move from the in
                // sums to the out sums.
                stackpointer = (stackpointer + 1) % div;
                int[] sir3 = stack[stackpointer % div];
                routsum = routsum2 + sir3[0];
                goutsum = goutsum2 + sir3[1];
                boutsum = boutsum2 + sir3[2];
                rinsum = rinsum2 - sir3[0];
                ginsum = ginsum2 - sir3[1];
                binsum = binsum2 - sir3[2];
                x++;
            }
            x2 += width;
        }
        // vertical pass
        for (int x4 = 0; x4 < width; x4++) {
            int bsum3 = 0;
            int gsum3 = 0;
            int rsum3 = 0;
            int binsum3 = 0;
            int ginsum3 = 0;
            int rinsum3 = 0;
            int boutsum3 = 0;
            int goutsum3 = 0;
            int routsum3 = 0;
            // yp starts n rows above the top, and Math.max clamps those rows to row 0. yp stops
            // advancing once i2 reaches hm.
            int yp = (-n) * width;
            for (int i2 = -n; i2 <= n; i2++) {
                int yi = Math.max(0, yp) + x4;
                int[] sir4 = stack[i2 + n];
                sir4[0] = r[yi];
                sir4[1] = g[yi];
                sir4[2] = b[yi];
                int rbs2 = r1 - Math.abs(i2);
                rsum3 += r[yi] * rbs2;
                gsum3 += g[yi] * rbs2;
                bsum3 += b[yi] * rbs2;
                if (i2 > 0) {
                    rinsum3 += sir4[0];
                    ginsum3 += sir4[1];
                    binsum3 += sir4[2];
                } else {
                    routsum3 += sir4[0];
                    goutsum3 += sir4[1];
                    boutsum3 += sir4[2];
                }
                if (i2 < hm) {
                    yp += width;
                }
            }
            int stackpointer2 = n;
            int yi2 = x4;
            for (int y2 = 0; y2 < height; y2++) {
                int bsum4 = bsum3;
                // Keeps the original alpha byte and packs the averaged channels beneath it.
                pix[yi2] = (pix[yi2] & (-16777216)) | (dv2[rsum3] << 16) | (dv2[gsum3] << 8) | dv2[bsum4];
                int rsum4 = rsum3 - routsum3;
                int gsum4 = gsum3 - goutsum3;
                int bsum5 = bsum4 - boutsum3;
                int[] sir5 = stack[((stackpointer2 - n) + div) % div];
                int routsum4 = routsum3 - sir5[0];
                int goutsum4 = goutsum3 - sir5[1];
                int boutsum4 = boutsum3 - sir5[2];
                // Stored as row offsets on the first column and reused for every later column.
                if (x4 == 0) {
                    vmin[y2] = Math.min(y2 + r1, hm) * width;
                }
                int p3 = vmin[y2] + x4;
                sir5[0] = r[p3];
                sir5[1] = g[p3];
                sir5[2] = b[p3];
                int rinsum4 = rinsum3 + sir5[0];
                int ginsum4 = ginsum3 + sir5[1];
                int binsum4 = binsum3 + sir5[2];
                rsum3 = rsum4 + rinsum4;
                gsum3 = gsum4 + ginsum4;
                bsum3 = bsum5 + binsum4;
                stackpointer2 = (stackpointer2 + 1) % div;
                int[] sir6 = stack[stackpointer2];
                routsum3 = routsum4 + sir6[0];
                goutsum3 = goutsum4 + sir6[1];
                boutsum3 = boutsum4 + sir6[2];
                rinsum3 = rinsum4 - sir6[0];
                ginsum3 = ginsum4 - sir6[1];
                binsum3 = binsum4 - sir6[2];
                yi2 += width;
            }
        }
        bmp.setPixels(pix, 0, width, 0, 0, width, height);
        return bmp;
    }
}

/*
 * Sharpens a single-channel 8-bit image in place with an unsharp mask whose blur is a wide
 * Gaussian (sigma 64) computed on reduced lines. The constructor fixes everything for one width
 * and height: a reduction factor per axis, B-spline down- and upscale kernels, a small Gaussian
 * kernel for the reduced line, and two float image buffers. sharpenByte turns the bytes into
 * floats and blurs a copy with a horizontal pass and then a vertical pass. In each pass every line
 * is shrunk, convolved and expanded back, and the lines are split over two threads that are joined
 * before the pass returns. The original and the blur are then combined and written back as
 * rounded, clamped bytes.
 */
package com.google.zxing.client.android;

import com.sankuai.android.jarvis.Jarvis;

import java.lang.reflect.Array;

/**
 * An instance is bound to its constructor's size, and every sharpenByte call reuses its two
 * buffers, so calls on one instance must not overlap.
 */
public class GaussianBlur {
    private int height;
    private int width;

    private static final String TAG = "GaussianBlur";

    /**
     * channelChche keeps the original pixels as floats; newChannelChche holds first the blurred
     * copy and then the sharpened result.
     */
    private float[][] channelChche;
    private float[][] newChannelChche;
    private final double sigma = 64.0d;
    private final double accuracy = 0.01d;

    private final float weight = 0.99f;
    /**
     * ceil(5 * 64) = 320, passed to the horizontal pass as its edge-line count.
     */
    private final int extraLines = (int) Math.ceil(((double) 5.0f) * sigma);
    private final int UPSCALE_K_RADIUS = 2;
    private static final int COLOR_CHANNELS = 1;
    /**
     * Gives the reduction factor floor(4 * 4.0) = 16, capped by the image dimension.
     */
    private final double MIN_DOWNSCALED_SIGMA = 4.0d;

    private int reduceByX;
    private float[] downscaleKernelX;
    private float[][] gaussKernelX;
    /**
     * Number of cells in a reduced row, e.g. (640 + 15) / 16 + 6 = 46 for width 640.
     */
    private int newLengthX;
    /**
     * Always -3 * reduceByX; cell x of a reduced row is centred on pixel unscaled0X + x *
     * reduceByX.
     */
    private int unscaled0X;
    private float[] upscaleKernelX;

    private int reduceByY;
    private float[] downscaleKernelY;
    private float[][] gaussKernelY;
    private int newLengthY;
    private int unscaled0Y;
    private float[] upscaleKernelY;

    /**
     * Leaves both sizes at zero and builds no kernels, so a later sharpenByte runs its loops zero
     * times and the buffer is left as it was.
     */
    public GaussianBlur() {
    }

    /**
     * Blurs every row, or every column, of the row-major buffer in place: pointInc steps along a
     * line and lineInc steps between lines. Each line is downscaled into a reduced array,
     * convolved with the Gaussian, and upscaled back over its full length.
     */
    private void blur1Direction(final float[][] pixels, boolean horizontally, int additionalEdgeLines) {
        int lineLength = horizontally ?  this.width : this.height;
        final int pointInc = horizontally ? 1 : this.width;
        final int lineInc = horizontally ? this.width : 1;
        // For any non-negative additionalEdgeLines, lineFrom is 0 and lineTo is the line count, so
        // both passes cover exactly the image's lines.
        final int lineFrom = 0 - additionalEdgeLines < 0 ? 0 : 0 - additionalEdgeLines;
        final int lineTo = (horizontally ?  this.height : this.width) + additionalEdgeLines > (horizontally ?  this.height : this.width) ? horizontally ?  this.height : this.width : (horizontally ?  this.height : this.width) + additionalEdgeLines;
        final int writeTo = horizontally ?  this.width : this.height;
        final float[] downscaleKernel = horizontally ?  this.downscaleKernelX : this.downscaleKernelY;
        final float[][] gaussKernel = horizontally ?  this.gaussKernelX : this.gaussKernelY;
        final float[] upscaleKernel = horizontally ?  this.upscaleKernelX : this.upscaleKernelY;
        final int reduceBy = horizontally ?  this.reduceByX : this.reduceByY;
        final int newLength = horizontally ?  this.newLengthX : this.newLengthY;
        final int unscaled0 = horizontally ?  this.unscaled0X : this.unscaled0Y;

        // The run loop steps by 2, which must equal this count for every line to be handled
        // exactly once.
        int THREADS = 2;

        Thread[] threads = new Thread[THREADS];
        for (int i = 0; i < THREADS; i++) {
            // Each worker gets its own reduced-line buffers, and the workers take disjoint lines,
            // so they never write the same pixels.
            final float[][] cache1 = new float[1][];
            final float[][] cache2 = new float[1][];
            for (int c = 0; c < 1; c++) {
                cache1[c] = new float[newLength];
                cache2[c] = new float[newLength];
            }
            final int ti = i;
            // Each thread processes every second line, starting at its own offset
            Runnable runnable = new Runnable() {

                public final void run() {
                    for (int line = lineFrom + ti; line < lineTo; line += 2) {
                        downscaleLine(pixels, cache1, downscaleKernel, reduceBy, (lineInc * line), unscaled0, lineLength, pointInc, newLength);
                        convolveLine(cache1, cache2, gaussKernel, 1, newLength - 1, 0, 1);
                        upscaleLine(cache2, pixels, upscaleKernel, reduceBy, (line * lineInc), unscaled0, 0, writeTo, pointInc);
                    }
                }
            };
            int threadIndex = i;
            // The worker runs at the caller's priority and has a name built from its index.
            threads[i] = Jarvis.newThread(Config.getThreadName("GaussianBlur-" + threadIndex), runnable);
            threads[i].setPriority(Thread.currentThread().getPriority());
            threads[i].start();
        }
        // Both workers must finish before returning, because the vertical pass reads the rows the
        // horizontal pass wrote.
        for (int t = 0; t < THREADS; t++) {
            try {
                if (threads[t] != null) {
                    threads[t].join();
                }
            } catch (InterruptedException e) {
                // If the caller is interrupted, both workers are interrupted and then waited for.
                // Their loops never check the flag, so they finish all their lines anyway. The
                // caller's interrupt flag is then restored.
                for (int j = 0; j < THREADS; j++) {
                    threads[j].interrupt();
                }
                for (int j = 0; j < THREADS; j++) {
                    while (threads[j].isAlive()) {
                        try {
                            threads[j].join();
                        } catch (InterruptedException e2) {
                        }
                    }
                }
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private void blurFloat(float[][] c) {
        // Horizontal and then vertical 1D blurs together give the 2D Gaussian.
        blur1Direction(c, true, this.extraLines);
        blur1Direction(c, false, 0);
    }

    /**
     * Convolves source[0] with the symmetric half-kernel kern[0] for positions len up to x0 - 1,
     * writing to dest[0] from start + len * inc. Samples past either end take the end value,
     * weighted by kern[1], the weight left beyond an offset. The first loop covers positions whose
     * kernel reaches past the start, the second covers the interior with no bounds checks, and the
     * third covers the end. The blur calls it with len 1 and x0 newLength - 1, so cells 1 to
     * newLength - 2 are filled.
     */
    private final void convolveLine(float[][] source, float[][] dest, float[][] kern, int len, int x0, int start, int inc) {
        for (int j = 0; j < 1; j++) {
            float[] line = dest[j];
            float[] src = source[j];
            int lenx = src.length;
            float src0 = src[0];
            float kern0 = kern[0][0];
            // Despite its name, this is the last source value, not a kernel entry.
            float kern1 = src[lenx - 1];
            float[] kernj = kern[0];
            float[] kernk = kern[1];
            int lenk = kernj.length;
            int w = lenk < lenx ? lenk : lenx;
            int i = start + len * inc;
            int x = len;
            while (x < w) {
                // kernk[x] is the total weight at offsets greater than x, which are the samples
                // left of index 0, all taken as the first value.
                float v = (src[x] * kern0) + (kernk[x] * src0);
                if (x + lenk > lenx) {
                    v += kernk[(lenx - x) - 1] * kern1;
                }
                for (int k = 1; k < lenk; k++) {
                    float imgc = 0.0f;
                    if (x - k >= 0) {
                        imgc = 0.0f + src[x - k];
                    }
                    if (x + k < lenx) {
                        imgc += src[x + k];
                    }
                    v += imgc * kernj[k];
                }
                line[i] = v;
                x++;
                i += inc;
            }
            // From here on, x >= lenk and x + lenk - 1 < lenx, so both neighbours exist for every
            // tap.
            w = lenx - lenk < x0 ? lenx - lenk : x0;
            while (x < w) {
                float v2 = (kern0 * src[x]);
                for (int k2 = 1; k2 < lenk; k2++) {
                    v2 += (src[x - k2] + src[x + k2]) * kernj[k2];
                }
                line[i] = v2;
                x++;
                i += inc;
            }
            while (x < x0) {
                float v3 = src[x] * kern0;
                if (x < lenk) {
                    v3 += kernk[x] * src0;
                }
                if (x + lenk >= lenx) {
                    v3 += kernk[(lenx - x) - 1] * kern1;
                }
                for (int k3 = 1; k3 < lenk; k3++) {
                    float imgc2 = 0.0f;
                    if (x - k3 >= 0) {
                        imgc2 = 0.0f + src[x - k3];
                    }
                    if (x + k3 < lenx) {
                        imgc2 += src[x + k3];
                    }
                    v3 += imgc2 * kernj[k3];
                }
                line[i] = v3;
                x++;
                i += inc;
            }
        }
    }

    /**
     * Shrinks one line by reduceFactor with a quadratic B-spline three blocks wide. Each block of
     * reduceFactor pixels adds to the cell before it, at it and after it, so every cell gathers 3
     * * reduceFactor weighted pixels. Cell x ends up centred on pixel startX + x * reduceFactor.
     */
    private final void downscaleLine(float[][] pixels, float[][] cache, float[] downscaleKernel, int reduceFactor, int startPos, int startX, int endX, int pointInc, int newLength) {
        int endPos = startPos + (endX - 1) * pointInc;
        for (int c = 0; c < 1; c++) {
            float[] line = pixels[c];
            float[] cacheLine = cache[c];
            // Reading starts 1.5 blocks before startX. With startX -48 and factor 16, the first
            // block covers offsets -72 to -57, and all of these are clamped to the first pixel.
            int i = startPos + ((startX - ((reduceFactor * 3) / 2)) * pointInc);
            for (int x = -1; x <= newLength; x++) {
                float prevSum = 0.0f;
                float curSum = 0.0f;
                float nextSum = 0.0f;
                int k = 0;
                while (k < reduceFactor) {
                    // Pixels outside the line are clamped to the edge values
                    float img = line[i < startPos ? startPos : i > endPos ? endPos : i];
                    prevSum += downscaleKernel[k + (reduceFactor * 2)] * img;
                    curSum += downscaleKernel[k + reduceFactor] * img;
                    nextSum += img * downscaleKernel[k];
                    k++;
                    i += pointInc;
                }
                // The next-cell sum is assigned rather than added, which resets each cell one
                // iteration before its other two parts arrive. That is why the cache needs no
                // clearing between lines.
                if (x > 0) {
                    cacheLine[x - 1] = cacheLine[x - 1] + prevSum;
                }
                if (x >= 0 && x < newLength) {
                    cacheLine[x] = cacheLine[x] + curSum;
                }
                if (x + 1 < newLength) {
                    cacheLine[x + 1] = nextSum;
                }
            }
        }
    }

    /**
     * Samples the quadratic B-spline over 3 * reduceBy taps centred at mkh, using 0.75 - t² within
     * half a block and 0.5(t - 1.5)² beyond it, and divides by reduceBy so the weights sum to
     * about one. For reduceBy 16, taps 1 to 47 are set and tap 0 stays zero.
     */
    private final float[] makeDownscaleKernel(int reduceBy) {
        int mk = reduceBy * 3;
        int mkh = mk / 2;
        float[] downscaleKernel = new float[mk];
        int k0 = 0;
        while (k0 <= reduceBy / 2) {
            downscaleKernel[mkh - k0] = (float) ((0.75d - (((double) k0) / ((double) reduceBy)) * (((double) k0) / ((double) reduceBy))) / ((double) reduceBy));
            downscaleKernel[mkh + k0] = (float) ((0.75d - (((double) k0) / ((double) reduceBy)) * (((double) k0) / ((double) reduceBy))) / ((double) reduceBy));
            k0++;
        }
        for (int k = (reduceBy / 2) + 1; k < (mk + 1) / 2; k++) {
            downscaleKernel[mkh - k] = (float) ((((((double) k) / ((double) reduceBy)) - 1.0d) * 0.5d * ((((double) k) / ((double) reduceBy)) - 2.0d) + 0.125d) / ((double) reduceBy));
            downscaleKernel[mkh + k] = (float) ((((((double) k) / ((double) reduceBy)) - 1.0d) * 0.5d * ((((double) k) / ((double) reduceBy)) - 2.0d) + 0.125d) / ((double) reduceBy));
        }
        return downscaleKernel;
    }

    /**
     * Returns two rows: kernel[0][i] is the normalized weight at offset i, and kernel[1][i] is the
     * sum of kernel[0] over offsets beyond i.
     */
    private float[][] makeGaussianKernel(double sigma, int maxLength) {
        // This is the radius at which exp(-x²/2σ²) falls to 0.01, plus one. For sigma ≈ 3.93 it
        // gives ceil(3.035 * 3.93) + 1 = 13, well under the minimum cap of 50.
        int length = ((int) Math.ceil(Math.sqrt(Math.log(0.01d) * -2.0d) * sigma)) + 1;
        if (maxLength < 50) {
            maxLength = 50;
        }
        if (length > maxLength) {
            length = maxLength;
        }
        int i;
        float[][] kernel = (float[][]) Array.newInstance(Float.TYPE, new int[]{2, length});
        for (i = 0; i < length; i++) {
            kernel[0][i] = (float) Math.exp(-0.5d * ((double) i) * ((double) i) / sigma / sigma);
        }
        double small;
        if (length < maxLength && length > 3) {
            // Replace the tail of a truncated kernel by a smooth quadratic falloff
            small = Double.MAX_VALUE;
            int l0 = length;
            // Walks back from the end while sqrt(weight) divided by the distance to the end keeps
            // shrinking, and keeps the smallest ratio. Entries from l0 + 2 onward become that
            // ratio squared times the squared distance, which reaches zero at the end.
            while (l0 > length / 2) {
                l0--;
                double slope = Math.sqrt((double) kernel[0][l0]) / ((double) (length - l0));
                if (slope < small) {
                    small = slope;
                } else {
                    break;
                }
            }
            for (i = l0 + 2; i < length; i++) {
                kernel[0][i] = (float) ((length - i) * (length - i) * small * small);
            }
        }
        double scale;
        // A truncated kernel is divided by its own two-sided sum, so it sums to exactly one. A
        // kernel cut at maxLength uses the analytic integral sigma·sqrt(2π).
        if (length < maxLength) {
            scale = (double) kernel[0][0];
            for (i = 1; i < length; i++) {
                scale += (double) (kernel[0][i] * 2.0f);
            }
        } else {
            scale = sigma * Math.sqrt(6.283185307179586d);
        }
        // kernel[1] holds the running sum of the remaining kernel weights
        small = 0.5d + (((double) (kernel[0][0] * 0.5f)) / scale);
        for (i = 0; i < length; i++) {
            double value = ((double) kernel[0][i]) / scale;
            kernel[0][i] = (float) value;
            small -= value;
            kernel[1][i] = (float) small;
        }
        return kernel;
    }

    /**
     * Expands a reduced line back over positions startX to endX - 1 with a cubic B-spline. Each
     * pixel mixes four cells, using taps spaced expandBy apart and chosen by the pixel's phase
     * within a block. Example with x0 -48, expandBy 16 and x 0: xx = 63, xi = 3, phase 0, so the
     * pixel is src[2]/6 + 2/3·src[3] + src[4]/6, since kern[0] is zero. In the blur, reads stay
     * within cells 1 to newLength - 2.
     */
    private final void upscaleLine(float[][] source, float[][] dest, float[] kern, int expandBy, int startPos, int x0, int startX, int endX, int inc) {
        for (int c = 0; c < 1; c++) {
            float[] line = dest[c];
            float[] src = source[c];
            int i = startPos + (startX * inc);
            int x = startX;
            while (x < endX) {
                int xx = ((x - x0) + expandBy) - 1;
                int xi = xx / expandBy;
                xx = (expandBy - 1) - (xx % expandBy);
                line[i] = (((src[xi - 2] * kern[xx]) + (src[xi - 1] * kern[xx + expandBy])) + (src[xi] * kern[(expandBy * 2) + xx])) + (src[xi + 1] * kern[(expandBy * 3) + xx]);
                x++;
                i += inc;
            }
        }
    }

    /**
     * Samples the cubic B-spline over 4 * expandBy taps centred at 2 * expandBy, with t = k /
     * expandBy: 2/3 - t²(1 - t/2) for t below 1, and (2 - t)³/6 from 1 to 2. Tap 0 stays zero.
     */
    private final float[] makeUpscaleKernel(int expandBy) {
        int k0 = 0;
        float[] upscaleKernel = new float[(expandBy * 4)];
        upscaleKernel[0] = 0.0f;
        while (k0 < expandBy) {
            upscaleKernel[(expandBy * 2) + k0] = (float) (0.6666666666666666d - ((((((double) k0) / ((double) expandBy)) * (((double) k0) / ((double) expandBy))) * (1.0d - ((((double) k0) / ((double) expandBy)) * 0.5d))) / 1.0d));
            upscaleKernel[(expandBy * 2) - k0] = (float) (0.6666666666666666d - ((((((double) k0) / ((double) expandBy)) * (((double) k0) / ((double) expandBy))) * (1.0d - ((((double) k0) / ((double) expandBy)) * 0.5d))) / 1.0d));
            k0++;
        }
        for (int k = expandBy; k < expandBy * 2; k++) {
            upscaleKernel[(expandBy * 2) + k] = (float) (((((2.0d - (((double) k) / ((double) expandBy))) * (2.0d - (((double) k) / ((double) expandBy)))) * (2.0d - (((double) k) / ((double) expandBy)))) / 6.0d) / 1.0d);
            upscaleKernel[(expandBy * 2) - k] = (float) (((((2.0d - (((double) k) / ((double) expandBy))) * (2.0d - (((double) k) / ((double) expandBy)))) * (2.0d - (((double) k) / ((double) expandBy)))) / 6.0d) / 1.0d);
        }

        return upscaleKernel;
    }

    private void setPixels(byte[] pixels) {
        int pixNb = this.width * this.height;
        for (int dstIdx = 0; dstIdx < pixNb; dstIdx++) {
            // Adding 0.5 before the int cast rounds to the nearest value. The clamp keeps results
            // in 0 to 255, so 318.2 becomes 255.
            float v = this.newChannelChche[0][dstIdx] + 0.5f;
            if (v < 0.0f) {
                v = 0.0f;
            }
            if (v > 255.0f) {
                v = 255.0f;
            }
            pixels[dstIdx] = (byte) ((int) v);
        }
    }

    private void toFloat(byte[] pixels) {
        int pixNb = this.width * this.height;
        for (int dstIdx = 0; dstIdx < pixNb; dstIdx++) {
            // Masking with 255 reads each byte as unsigned, so byte -1 becomes 255.
            this.channelChche[0][dstIdx] = (float) (pixels[dstIdx] & 255);
        }
    }

    public void sharpenByte(byte[] buffer) {
        // A null or empty buffer is left untouched; any other buffer needs at least width * height
        // bytes.
        if (buffer != null && buffer.length != 0) {
            int numPx = this.width * this.height;
            toFloat(buffer);
            for (int i = 0; i < numPx; i++) {
                this.newChannelChche[0][i] = this.channelChche[0][i];
            }
            blurFloat(this.newChannelChche);
            // Unsharp mask: subtract the weighted blur and rescale
            for (int c = 0; c < 1; c++) {
                for (int y = 0; y < this.height; y++) {
                    int i1 = (this.width * y) + 0;
                    for (int x = 0; x < this.width; x++) {
                        // With weight 0.99 this equals 100·original - 99·blur. A pixel of 120 over
                        // a blur of 118 gives 318, later clamped to 255, while flat areas keep
                        // their value.
                        this.newChannelChche[c][i1] = (this.channelChche[c][i1] - (this.weight * this.newChannelChche[c][i1])) / (1.0f - this.weight);
                        i1++;
                    }
                }
            }
            setPixels(buffer);
        }
    }

    /**
     * Both axes are set up the same way. The reduction factor is r = min(16, dimension). The
     * reduced sigma is sqrt(64²/r² - 1/3 - 1/4), which removes the variances the cubic and
     * quadratic B-splines add: for r = 16 that is sqrt(16 - 0.583) ≈ 3.93.
     */
    public GaussianBlur(int width, int height) {
        this.width = width;
        this.height = height;

        reduceByX = Math.min((int) Math.floor(4 * MIN_DOWNSCALED_SIGMA), this.width);
        double sigmaDown = Math.sqrt(((sigma * sigma) / ((double) (reduceByX * reduceByX))) - 0.3333333333333333d - 0.25d);
        gaussKernelX = makeGaussianKernel(sigmaDown, ((width + reduceByX - 1) / reduceByX) + 6);
        downscaleKernelX = makeDownscaleKernel(reduceByX);
        upscaleKernelX = makeUpscaleKernel(reduceByX);

        // Zero minus a positive span clamps to 0, and endX clamps back to width, so the reduced
        // row spans exactly the image plus three spare cells on each side.
        int startX = 0 - (gaussKernelX[0].length * reduceByX);
        if (startX < 0) {
            startX = 0;
        }
        int endX = width;
        endX += gaussKernelX[0].length * reduceByX;
        if (endX > width) {
            endX = width;
        }

        newLengthX = ((((endX - startX) + reduceByX) - 1) / reduceByX) + 6;
        unscaled0X = startX - (reduceByX * 3);

        reduceByY = Math.min((int) Math.floor(4 * MIN_DOWNSCALED_SIGMA), this.height);
        double sigmaDownY = Math.sqrt(((sigma * sigma) / ((double) (reduceByY * reduceByY))) - 0.3333333333333333d - 0.25d);
        gaussKernelY = makeGaussianKernel(sigmaDownY, ((height + reduceByY - 1) / reduceByY) + 6);
        downscaleKernelY = makeDownscaleKernel(reduceByY);
        upscaleKernelY = makeUpscaleKernel(reduceByY);

        int startY = 0 - (gaussKernelY[0].length * reduceByY);
        if (startY < 0) {
            startY = 0;
        }
        int endY = height;
        endY += gaussKernelY[0].length * reduceByY;
        if (endY > height) {
            endY = height;
        }

        newLengthY = ((((endY - startY) + reduceByY) - 1) / reduceByY) + 6;
        unscaled0Y = startY - (reduceByY * 3);

        channelChche = new float[1][];
        newChannelChche = new float[1][];
        int pixNb = this.width * this.height;
        for (int c = 0; c < 1; c++) {
            channelChche[c] = new float[pixNb];
            newChannelChche[c] = new float[pixNb];
        }
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.FloatBuffer;

/**
 * Finds where a guide's template image (a picture of the element to point at) appears in a
 * screenshot. The template is first scaled from the density it was captured at to the screen's;
 * both are then searched on a reduced grid by normalized cross-correlation.
 */
public class TemplateMatcher {

    /** Longest side of the reduced screenshot the search runs on. */
    private static final int SEARCH_SIDE = 160;
    /** Lowest correlation accepted as a match. */
    private static final float MIN_SCORE = 0.7f;

    private static volatile TemplateMatcher instance;

    public static TemplateMatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (TemplateMatcher.class) {
                if (instance == null) {
                    instance = new TemplateMatcher();
                }
            }
        }
        return instance;
    }

    /**
     * @param srcScale      density of the screenshot
     * @param templateScale density the template was captured at (null: the same as srcScale)
     * @param method        the matching method asked for; correlation is used for every method
     * @return left, top, width and height of the best match in screenshot pixels, or null when
     * nothing matches well enough
     */
    public FloatBuffer matchImage(Bitmap src, Bitmap template, float srcScale, Float templateScale, int method) {
        if (src == null || template == null || src.isRecycled() || template.isRecycled()) {
            return null;
        }
        float ratio = (templateScale == null || templateScale <= 0 || srcScale <= 0) ? 1f : srcScale / templateScale;
        int tw = Math.round(template.getWidth() * ratio);
        int th = Math.round(template.getHeight() * ratio);
        if (tw < 1 || th < 1 || tw > src.getWidth() || th > src.getHeight()) {
            return null;
        }
        float f = Math.min(1f, SEARCH_SIDE / (float) Math.max(src.getWidth(), src.getHeight()));
        int sw = Math.max(1, Math.round(src.getWidth() * f));
        int sh = Math.max(1, Math.round(src.getHeight() * f));
        int pw = Math.max(1, Math.round(tw * f));
        int ph = Math.max(1, Math.round(th * f));
        if (pw > sw || ph > sh) {
            return null;
        }
        float[] s = gray(Bitmap.createScaledBitmap(src, sw, sh, true));
        float[] t = gray(Bitmap.createScaledBitmap(template, pw, ph, true));

        int n = pw * ph;
        float tMean = 0;
        for (float v : t) {
            tMean += v;
        }
        tMean /= n;
        float tVar = 0;
        for (int i = 0; i < n; i++) {
            t[i] -= tMean;
            tVar += t[i] * t[i];
        }
        if (tVar <= 0) {
            // A flat template matches everywhere equally: no position can be told apart.
            return null;
        }

        float best = -1;
        int bestX = -1;
        int bestY = -1;
        for (int y = 0; y + ph <= sh; y++) {
            for (int x = 0; x + pw <= sw; x++) {
                float sum = 0;
                float sumSq = 0;
                float cross = 0;
                for (int j = 0; j < ph; j++) {
                    int row = (y + j) * sw + x;
                    int tRow = j * pw;
                    for (int i = 0; i < pw; i++) {
                        float v = s[row + i];
                        sum += v;
                        sumSq += v * v;
                        cross += v * t[tRow + i];
                    }
                }
                float sVar = sumSq - sum * sum / n;
                if (sVar <= 0) {
                    continue;
                }
                float score = cross / (float) Math.sqrt(sVar * tVar);
                if (score > best) {
                    best = score;
                    bestX = x;
                    bestY = y;
                }
            }
        }
        if (bestX < 0 || best < MIN_SCORE) {
            return null;
        }
        return FloatBuffer.wrap(new float[]{bestX / f, bestY / f, tw, th});
    }

    private static float[] gray(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] out = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            out[i] = 0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c);
        }
        return out;
    }
}

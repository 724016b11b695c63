package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Renders a blurred copy of a view: {@link #prepare} sizes the bitmap for the view and radius, {@link #render}
 * draws the view into it and blurs it (three box-blur passes, close to a Gaussian of that radius), and
 * {@link #getBitmap} gives the result.
 */
public class BlurRenderer {
    /** The view is drawn at this fraction of its size before blurring, which keeps the blur cheap. */
    private static final float DOWNSCALE = 0.25f;

    public float radius;
    public Bitmap bitmap;

    public void prepare(float radius, View view) {
        this.radius = radius;
        int width = Math.max(1, Math.round(Math.max(view.getWidth(), 1) * DOWNSCALE));
        int height = Math.max(1, Math.round(Math.max(view.getHeight(), 1) * DOWNSCALE));
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }

    public void render(View view) {
        if (bitmap == null) {
            prepare(radius, view);
        }
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(DOWNSCALE, DOWNSCALE);
        view.draw(canvas);
        int scaledRadius = Math.round(radius * DOWNSCALE);
        if (scaledRadius > 0) {
            boxBlur(bitmap, scaledRadius);
            boxBlur(bitmap, scaledRadius);
            boxBlur(bitmap, scaledRadius);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** One horizontal and one vertical box-blur pass of the given radius over the bitmap. */
    private static void boxBlur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] out = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        blurPass(pixels, out, width, height, radius, true);
        blurPass(out, pixels, width, height, radius, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static void blurPass(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -radius; i <= radius; i++) {
                int k = Math.min(Math.max(i, 0), length - 1);
                int c = in[horizontal ? line * width + k : k * width + line];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                int index = horizontal ? line * width + i : i * width + line;
                out[index] = (int) ((a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count));
                int drop = Math.min(Math.max(i - radius, 0), length - 1);
                int add = Math.min(Math.max(i + radius + 1, 0), length - 1);
                int cd = in[horizontal ? line * width + drop : drop * width + line];
                int ca = in[horizontal ? line * width + add : add * width + line];
                a += (ca >>> 24) - (cd >>> 24);
                r += ((ca >> 16) & 0xff) - ((cd >> 16) & 0xff);
                g += ((ca >> 8) & 0xff) - ((cd >> 8) & 0xff);
                b += (ca & 0xff) - (cd & 0xff);
            }
        }
    }
}

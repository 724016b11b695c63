package com.meituan.android.edfu.camerainterface.camera;

/**
 * A width:height ratio kept in lowest terms, so 1920x1080 and 16:9 are the same ratio. Instances
 * are immutable and compare by value; they key the preview sizes in {@link PreviewSizeMap}.
 */
public class AspectRatio implements Comparable<AspectRatio> {

    /** The default video ratio, 16:9. */
    public static final AspectRatio c = of(16, 9);

    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        int gcd = gcd(x, y);
        if (gcd != 0) {
            x /= gcd;
            y /= gcd;
        }
        return new AspectRatio(x, y);
    }

    /** The same as {@link #of(int, int)}, under the name the scanner screens call. */
    public static AspectRatio g(int x, int y) {
        return of(x, y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /** Whether the size has this ratio. */
    public boolean matches(PictureSize size) {
        int gcd = gcd(size.getWidth(), size.getHeight());
        if (gcd == 0) {
            return x == 0 && y == 0;
        }
        return x == size.getWidth() / gcd && y == size.getHeight() / gcd;
    }

    public float toFloat() {
        return (float) x / y;
    }

    /** The same as {@link #getX()}. */
    public int c() {
        return x;
    }

    /** The same as {@link #getY()}. */
    public int d() {
        return y;
    }

    /** The inverse ratio, y:x. */
    public AspectRatio e() {
        return of(y, x);
    }

    /** The same as {@link #matches(PictureSize)}. */
    public boolean f(PictureSize size) {
        return matches(size);
    }

    /** The same as {@link #toFloat()}. */
    public float i() {
        return toFloat();
    }

    private static int gcd(int a, int b) {
        while (b != 0) {
            int c = b;
            b = a % b;
            a = c;
        }
        return a;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AspectRatio)) {
            return false;
        }
        AspectRatio other = (AspectRatio) o;
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        // x fits in 16 bits for any real picture size, so this keeps distinct ratios apart.
        return y ^ ((x << (Integer.SIZE / 2)) | (x >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }

    @Override
    public int compareTo(AspectRatio another) {
        return Float.compare(toFloat(), another.toFloat());
    }
}

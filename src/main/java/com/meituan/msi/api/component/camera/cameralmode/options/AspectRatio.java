package com.meituan.msi.api.component.camera.cameralmode.options;

/**
 * A width:height ratio kept in lowest terms, so 1920x1080 and 16:9 are the same ratio.
 */
public class AspectRatio implements Comparable<AspectRatio> {
    public static final AspectRatio DEFAULT_ASPECT_RATIO = of(4, 3);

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

    /**
     * Reads "x:y" (as toString writes it); null, empty or malformed text gives the default ratio.
     */
    public static AspectRatio parse(String s) {
        if (s == null) {
            return DEFAULT_ASPECT_RATIO;
        }
        int position = s.indexOf(':');
        if (position == -1) {
            return DEFAULT_ASPECT_RATIO;
        }
        try {
            int x = Integer.parseInt(s.substring(0, position).trim());
            int y = Integer.parseInt(s.substring(position + 1).trim());
            if (x <= 0 || y <= 0) {
                return DEFAULT_ASPECT_RATIO;
            }
            return of(x, y);
        } catch (NumberFormatException e) {
            return DEFAULT_ASPECT_RATIO;
        }
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean matches(Size size) {
        int gcd = gcd(size.getWidth(), size.getHeight());
        if (gcd == 0) {
            return x == 0 && y == 0;
        }
        return x == size.getWidth() / gcd && y == size.getHeight() / gcd;
    }

    public float toFloat() {
        return (float) x / y;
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

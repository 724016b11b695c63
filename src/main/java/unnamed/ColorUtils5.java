/*
 * Blends two ARGB colors by converting each RGB channel from sRGB to linear light, interpolating
 * there and converting back, while alpha is interpolated directly.
 */
package unnamed;

public class ColorUtils5 {


    /**
     * blend color
     */
    public static int blendColors(float ratio, int r1, int r2) {
        // Alpha
        float a1 = ((r1 >> 24) & 0xff) / 255.0f;
        float a2 = ((r2 >> 24) & 0xff) / 255.0f;
        // Alpha is mixed without any gamma step; ratio 0 keeps r1's alpha and ratio 1 gives r2's.
        a1 += (a2 - a1) * ratio;

        // hex to float rgb
        float r3 = ((r1 >> 16) & 0xff) / 255.0f;
        float r4 = ((r1 >> 8) & 0xff) / 255.0f;
        float r5 = (r1 & 0xff) / 255.0f;
        float i6 = ((r2 >> 16) & 0xff) / 255.0f;
        float i7 = ((r2 >> 8) & 0xff) / 255.0f;
        float i8 = (r2 & 0xff) / 255.0f;

        // Gamma expanded
        r3 = toLinear(r3);
        r4 = toLinear(r4);
        r5 = toLinear(r5);
        i6 = toLinear(i6);
        i7 = toLinear(i7);
        i8 = toLinear(i8);

        // Interpolate
        r3 += (i6 - r3) * ratio;
        r4 += (i7 - r4) * ratio;
        r5 += (i8 - r5) * ratio;

        // Gamma compressed
        r3 = toSrgb(r3);
        // Example: ratio 0.5 between 0xFF000000 and 0xFFFFFFFF gives linear 0.5, which toSrgb maps
        // to about 0.735, so each channel rounds to 188 and the result is 0xFFBCBCBC.
        r4 = toSrgb(r4);
        r5 = toSrgb(r5);

        // float rgb to hex
        return Math.round(a1 * 255.0f) << 24 |
                Math.round(r3 * 255.0f) << 16 |
                Math.round(r4 * 255.0f) << 8 |
                Math.round(r5 * 255.0f);
    }

    /**
     * sRGB decoding curve, with a linear segment at the dark end; toSrgb is its inverse, so a
     * channel survives a round trip within rounding.
     */
    private static float toLinear(float c) {
        return c <= 0.04045f ? c / 12.92f : (float) Math.pow((c + 0.055f) / 1.055f,
                2.4f);
    }

    private static float toSrgb(float c) {
        return c <= 0.0031308f ? c * 12.92f : (float) (1.055f * Math.pow(c, 1.0f / 2.4f) -
                0.055f);
    }


}

/*
 * Static helpers widen a shadow offset for rounded corners by the share of the radius that a
 * 45-degree arc leaves uncovered, (1 − cos 45°) ≈ 0.293.
 */
package unnamed;

@SuppressWarnings("WeakerAccess")
public class ShadowCalculator extends BaseDrawable {

    static final double COS_45 = Math.cos(Math.toRadians(45));

    public static float adjustOffset(float offset, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (offset + (1 - ShadowCalculator.COS_45) * cornerRadius);
        }
        return offset;
    }

    /**
     * Like adjustOffset but multiplies the offset by 1.5 first: offset 4 and radius 10 give 6 +
     * 2.93 ≈ 8.93, or 6 without corner padding.
     */
    public static float scaleOffset(float offset, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (1.5f * offset + (1 - ShadowCalculator.COS_45) * cornerRadius);
        }
        return 1.5f * offset;
    }

    public float getElevation() {
        throw null;
    }

    public final void setRadius(float radius) {
        throw null;
    }

    public void setElevation(float elevation) {
        throw null;
    }

    protected ShadowCalculator() {
        super(null);
    }
}

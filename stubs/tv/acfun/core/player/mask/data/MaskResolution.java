// Stand-in for a class of the AcFun danmaku-mask library (tv.acfun.core.player.mask), which is not
// served: the size of a mask's view box.
package tv.acfun.core.player.mask.data;

public final class MaskResolution {
    public final float width;
    public final float height;

    public MaskResolution(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MaskResolution)) {
            return false;
        }
        MaskResolution other = (MaskResolution) o;
        return Float.compare(width, other.width) == 0 && Float.compare(height, other.height) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(width) + Float.floatToIntBits(height);
    }

    @Override
    public String toString() {
        return "MaskResolution(width=" + width + ", height=" + height + ")";
    }
}

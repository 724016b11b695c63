package unnamed;

/**
 * A pair of x and y values of an animated property (a scale, or a point), as the keyframe
 * animations interpolate it. The default is 1 and 1.
 */
public class ElsaPathHolder {
    private float x;
    private float y;

    public ElsaPathHolder(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public ElsaPathHolder() {
        this(1.0f, 1.0f);
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    @Override
    public String toString() {
        return getX() + "x" + getY();
    }
}

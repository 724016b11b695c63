/*
 * Mutable record of a timestamp, a ratio and a count, all starting at zero.
 */
package unnamed;

public final class PrimitiveHolder {

    public long timestamp;

    public float ratio;

    public int count;

    static {
        com.meituan.android.paladin.a.c(2830932392560161028L);
    }

    public PrimitiveHolder() {
        this.count = 0;
        this.ratio = 0F;
        this.timestamp = 0;
    }

}

/*
 * Glide target whose size is fixed at construction. getSize hands both values to the callback at
 * once when Glide's Util.isValidDimensions accepts them, and otherwise throws
 * IllegalArgumentException.
 */
package unnamed;

public abstract class SizedTarget<Z> extends AbstractTarget<Z> {
    private final int width;
    private final int height;


    /**
     * Integer.MIN_VALUE marks the dimensions as not given. getSize throws unless Glide's
     * Util.isValidDimensions accepts them.
     */
    public SizedTarget() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public SizedTarget(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void getSize(final IntPairCallback cb) {
        if (com.bumptech.glide.util.Util.isValidDimensions(this.width, this.height)) {
            cb.onChanged(this.width, this.height);
            return;
        }
        // The message carries both rejected values so the caller can see which dimension failed.
        StringBuilder stringBuilder = new StringBuilder("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: ");
        stringBuilder.append(this.width);
        stringBuilder.append(" and height: ");
        stringBuilder.append(this.height);
        stringBuilder.append(", either provide dimensions in the constructor or call override()");
        throw new IllegalArgumentException(stringBuilder.toString());
    }
}

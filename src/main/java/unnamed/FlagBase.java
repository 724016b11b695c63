package unnamed;

/**
 * A set of on/off switches kept as bits of one int. Only the bits of the subclass's mask can be
 * set; other bits are ignored.
 */
public abstract class FlagBase {
    private int flags;

    /** The bits this set of switches has. */
    protected abstract int getFlagMask();

    /** Whether every bit of flag is on. */
    public boolean isFlagSet(int flag) {
        return flag != 0 && (this.flags & flag) == flag;
    }

    /** Turns the bits of flag that the mask has on or off. */
    public void setFlag(int flag, boolean enabled) {
        int bits = flag & getFlagMask();
        if (enabled) {
            this.flags |= bits;
        } else {
            this.flags &= ~bits;
        }
    }
}

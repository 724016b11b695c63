package unnamed;

/**
 * Command ops of a cached rendering document batch, as RenderingCachedBlinkNodeManager reads them.
 */
public final class OpType {
    public static final byte CREATE_VIEW = 2;
    public static final byte UPDATE_LAYOUT = 4;
    public static final byte MANAGE_CHILDREN = 6;
    public static final byte UPDATE_PROPS = 8;
    public static final byte UPDATE_TRANSFORM = 9;
    public static final byte TEXT_LAYOUT = 10;
    public static final byte LAYOUT_REASON = 11;

    private OpType() {
    }

    /**
     * Whether op is one of the ops above; other ops are logged and skipped by the reader.
     */
    public static boolean checkOp(byte op) {
        switch (op) {
            case CREATE_VIEW:
            case UPDATE_LAYOUT:
            case MANAGE_CHILDREN:
            case UPDATE_PROPS:
            case UPDATE_TRANSFORM:
            case TEXT_LAYOUT:
            case LAYOUT_REASON:
                return true;
            default:
                return false;
        }
    }
}

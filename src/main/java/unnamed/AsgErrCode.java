package unnamed;

/**
 * Error codes a guide run reports besides the small negative ones AsgManager uses inline.
 */
public final class AsgErrCode {

    /**
     * Loading the script's dynamic content failed; the depth the loading reached is added.
     */
    public static final int DYNAMIC_FAILURE = -300;

    private AsgErrCode() {
    }
}

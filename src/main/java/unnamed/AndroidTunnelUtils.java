package unnamed;

/**
 * Build checks of the static tunnel.
 */
public final class AndroidTunnelUtils {

    private AndroidTunnelUtils() {
    }

    /** Whether the app is a debuggable (test) build; false before TunnelSdk.init. */
    public static boolean isTestBuild() {
        return TunnelUtils.isDebuggable(TunnelSdk.getAppContext());
    }
}

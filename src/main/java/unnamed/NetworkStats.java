package unnamed;

/**
 * The traffic of one uid (or session), in bytes: received and sent, their total, and the total
 * split by network (wifi or mobile) and by app state (foreground or background).
 */
public class NetworkStats {
    public long rxBytes;
    public long txBytes;
    public long total;
    public long wifiBytes;
    public long mobileBytes;
    public long foregroundBytes;
    public long backgroundBytes;
    /** Mobile-network bytes received and sent while the app was in the background. */
    public long rxBgMobileBytes;
    public long txBgMobileBytes;
}

package unnamed;

/**
 * The latest media link figures measured over TCP and over UDP, as the media link reports them;
 * null until one is reported.
 */
public class ViewBoundsProvider {
    private static final ViewBoundsProvider INSTANCE = new ViewBoundsProvider();

    private volatile ViewBounds tcpBounds;
    private volatile ViewBounds udpBounds;

    public static ViewBoundsProvider getInstance() {
        return INSTANCE;
    }

    public ViewBounds getTcpBounds() {
        return tcpBounds;
    }

    public void setTcpBounds(ViewBounds bounds) {
        tcpBounds = bounds;
    }

    public ViewBounds getUdpBounds() {
        return udpBounds;
    }

    public void setUdpBounds(ViewBounds bounds) {
        udpBounds = bounds;
    }
}

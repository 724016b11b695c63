package unnamed;

import android.content.Context;

/**
 * What is known of the device's UDP path, which QUIC needs: whether probing it is switched on and
 * whether a probe has found UDP usable. No probe server is set up, so UDP counts as unproven.
 */
public class NetworkProbe {
    private static volatile NetworkProbe instance;

    public final Context context;
    public volatile boolean udpProbeEnabled;
    public volatile boolean udpAvailable;

    private NetworkProbe(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static NetworkProbe getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkProbe.class) {
                if (instance == null) {
                    instance = new NetworkProbe(context);
                }
            }
        }
        return instance;
    }

    public boolean isUdpProbeEnabled() {
        return udpProbeEnabled;
    }

    public boolean isUdpAvailable() {
        return udpAvailable;
    }
}

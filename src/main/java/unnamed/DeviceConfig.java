package unnamed;

/**
 * The device's identity as the older merchant screens send it with their requests and reports:
 * its uuid, the channel the app was installed from, and the push token once the push service has
 * handed one over (PushMessageReceiver keeps it here). Null until set.
 */
public final class DeviceConfig {

    public static volatile String uuid;
    public static volatile String channel;
    public static volatile String deviceToken;

    private DeviceConfig() {
    }
}

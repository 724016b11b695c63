package unnamed;

import android.content.Context;

/** What CronetConfigManager needs from the app: its type, city, uuid, context and Horn key. */
public interface EnvironmentProvider {
    int getAppType();

    long getCi();

    Context getContext();

    String getUuid();

    boolean isInternalTest();

    /** The Horn key of the network config. */
    default String getHornType() {
        return "mt_cronet_config";
    }

    /** Extra parameters for the native init, as JSON text. */
    default String getNativeInitParams() {
        return "{\"internalTest\":" + isInternalTest() + "}";
    }
}

package unnamed;

import com.meituan.metrics.config.MetricsRemoteConfigV2;

/**
 * The remote config the thermal state is read with, fetched on first use (see
 * BatteryUtils.getThermalState).
 */
public final class ThermalConfigHolder {

    public static MetricsRemoteConfigV2 remoteConfig;

    private ThermalConfigHolder() {
    }
}

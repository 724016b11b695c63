package unnamed;

/**
 * Told when the device's thermal status changes (a {@code PowerManager.THERMAL_STATUS_*} value,
 * -1 when unknown).
 */
public interface ThermalStateListener {
    void onThermalStateChanged(int state);
}

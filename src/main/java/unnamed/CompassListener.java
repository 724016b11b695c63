package unnamed;

/**
 * 指南针监听器
 */
public interface CompassListener {
    /**
     * @param degrees 指南针角度
     */
    void onCompassChanged(float degrees);

    /**
     * @param accuracy 指南针精度
     */
    void onCompassAccuracyChange(int accuracy);
}

/*
 * Mutable on/off switch; a new instance starts disabled, as boolean fields default to false.
 */
package unnamed;

/**
 * 开关
 */
public class FeatureFlag {

    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

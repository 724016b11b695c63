/*
 * Holds one boolean fixed at construction and read back through isEnabled.
 */
package unnamed;

public class FlagOption extends VisitableBase {
    private final boolean enabled;

    public FlagOption(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

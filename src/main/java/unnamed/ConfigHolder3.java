/*
 * Mutable holder for an enabled flag and a label, which start out disabled and null.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;

public class ConfigHolder3 {
    static {
        Paladin.record(1201685542544389961L);
    }

    public boolean isEnabled;
    public String label;

    public ConfigHolder3() {
        isEnabled = false;
        label = null;
    }
}

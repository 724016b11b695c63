/*
 * Exposes a version constant with its dots removed at class load, so "1.7.0" becomes "170".
 */
package unnamed;

import com.meituan.android.paladin.Paladin;

public class Version {
    static {
        Paladin.record(-9142483597071087725L);
    }

    public static final String VERSION = "1.7.0".replace(".", "");
}

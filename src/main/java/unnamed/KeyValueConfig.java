/*
 * Plain mutable holder pairing a key name with its string value; both public fields start as null.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class KeyValueConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7516277727939207608L);
    }
    public String keyName;
    public String keyValue;
}

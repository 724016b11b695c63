/*
 * Plain mutable record of a label, a description and a float weight, with no behavior of its own.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class ValueHolder {
    static {
        Paladin.record(-8929584096531453539L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public String label;
    public String description;
    public float weight;
}

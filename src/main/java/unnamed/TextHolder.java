/*
 * A plain holder for three public strings: name, value and label.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;

public class TextHolder {
    static {
        Paladin.record(-183391917076360527L);
    }

    public String name;
    public String value;
    public String label;

}

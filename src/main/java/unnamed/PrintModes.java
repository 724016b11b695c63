/*
 * Three int mode codes as mutable static fields: 0 for none, 1 for single, 2 for multi.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;

public class PrintModes {
    static {
        Paladin.record(-8276559676088527215L);
    }

    public static int MODE_NONE = 0x0000;
    public static int MODE_SINGLE = 0x0001;
    public static int MODE_MULTI = 0x0002;
}

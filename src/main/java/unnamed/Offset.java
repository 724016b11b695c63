/*
 * Holds an integer x and y offset pair in public fields and has no behaviour.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 偏移
 */
public class Offset {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * x 偏移
     */
    public int offsetX;
    /**
     * y 偏移
     */
    public int offsetY;

    static {
        Paladin.record(-7064523905892149807L);
    }
}

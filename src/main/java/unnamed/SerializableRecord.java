/*
 * Holds a flags value, a tag and four ints, and implements StringSerializer with both conversion
 * methods returning null for any input.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class SerializableRecord implements StringSerializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int flags;
    public String tag;
    public int first;
    public int second;
    public int third;
    public int fourth;

    static {
        com.meituan.android.paladin.a.c(3956132158474400436L);
    }

    @Override
    public Object deserializeFromString(String in) {
        return null;
    }

    @Override
    public String serializeAsString(Object data) {
        return null;
    }
}

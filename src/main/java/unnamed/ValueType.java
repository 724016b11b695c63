/*
 * Holds a fixed table of nine value-type names, from NONE through PropArray, set once when the
 * class loads.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 值类型名称
 */
public final class ValueType {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 值类型取值
     */
    public static final String[] TYPE_NAMES;

    static {
        com.meituan.android.paladin.a.c(3405734151154437881L);
        // The array reference is final but its elements are not, so any caller can overwrite an
        // entry.
        TYPE_NAMES = new String[]{
                "NONE", "IntValue", "FloatValue", "StringValue", "BoolValue", "IntArray",
                "FloatArray", "StringArray", "PropArray",
        };
    }

}

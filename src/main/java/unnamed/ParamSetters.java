/*
 * Static helpers that fill one table of eight slots in a ParamBuffer: reset opens it with
 * startTable(8), the setters write slots 0 to 7 by type (floats in 0 to 3, a long in 4, ints in 5
 * and 6, a boolean in 7), and getCount closes it with endTable and returns that int. The slot
 * numbers 0 to 7 fit within the 8 passed to startTable. Being static, each method passes null
 * instead of this to PatchProxy before doing its own work.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ParamSetters extends FlatTable {
    static {
        com.meituan.android.paladin.a.c(7708676116053798251L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Boxes the boolean as Byte 1 or 0 for PatchProxy and writes it to slot 7 with false as the
     * third argument, the zero value each setter here supplies for its own type.
     */
    public static void setFlag7(ParamBuffer buffer, boolean value) {
        Object[] objArr = new Object[]{buffer, new Byte(value ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7020581)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7020581);
        } else {
            buffer.addBoolean(7, value, false);
        }
    }

    /**
     * Passes 8 to startTable, one more than the highest slot index 7 used by setFlag7.
     */
    public static void reset(ParamBuffer buffer) {
        Object[] objArr = new Object[]{buffer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15307163)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15307163);
        } else {
            buffer.startTable(8);
        }
    }

    /**
     * Returns whatever int endTable gives for the table reset opened; it writes no slot itself.
     */
    public static int getCount(ParamBuffer buffer) {
        Object[] objArr = new Object[]{buffer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5384243)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5384243)).intValue();
        }
        return buffer.endTable();
    }

    /**
     * Writes slot 2 with the double 0.0d as third argument even though the value is a float.
     */
    public static void setValue2(ParamBuffer buffer, float value) {
        Object[] objArr = new Object[]{buffer, new Float(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7871271)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7871271);
        } else {
            buffer.addFloat(2, value, 0.0d);
        }
    }

    public static void setValue3(ParamBuffer buffer, float value) {
        Object[] objArr = new Object[]{buffer, new Float(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1981018)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1981018);
        } else {
            buffer.addFloat(3, value, 0.0d);
        }
    }

    /**
     * Slot 0 is the first of the four float slots, 0 to 3, each filled by its matching setValue
     * method.
     */
    public static void setValue0(ParamBuffer buffer, float value) {
        Object[] objArr = new Object[]{buffer, new Float(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10625419)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10625419);
        } else {
            buffer.addFloat(0, value, 0.0d);
        }
    }

    public static void setValue1(ParamBuffer buffer, float value) {
        Object[] objArr = new Object[]{buffer, new Float(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7398191)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7398191);
        } else {
            buffer.addFloat(1, value, 0.0d);
        }
    }

    /**
     * Slots 5 and 6 both hold ints with 0 as the third argument; setInt6 differs only in the slot.
     */
    public static void setInt5(ParamBuffer buffer, int value) {
        Object[] objArr = new Object[]{buffer, new Integer(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2242214)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2242214);
        } else {
            buffer.addInt(5, value, 0);
        }
    }

    /**
     * The long for slot 4 is boxed as Long for the PatchProxy arguments and written with 0L as the
     * third argument.
     */
    public static void setLong4(ParamBuffer buffer, long value) {
        Object[] objArr = new Object[]{buffer, new Long(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7886687)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7886687);
        } else {
            buffer.addLong(4, value, 0L);
        }
    }

    public static void setInt6(ParamBuffer buffer, int value) {
        Object[] objArr = new Object[]{buffer, new Integer(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8447663)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8447663);
        } else {
            buffer.addInt(6, value, 0);
        }
    }
}

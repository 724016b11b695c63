/*
 * Holds one TLV entry as a type, a value and a length, each set through its own setter and printed
 * by toString.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EmvcoTlvBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6167818786381983979L);
    }

    public String type;
    public String value;
    public int length;
    /**
     * Setters only assign the fields; nothing checks that length matches the value.
     */
    public void setLength(int length) {
        this.length = length;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Fields are concatenated as they are, so an unset type or value prints as null and an
        // unset length prints as 0.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8710176) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8710176) : "EmvcoTlvBean { " +
                "type = " + type +
                "', length = " + length +
                "', value = " + value +
                "' } ";
    }
}

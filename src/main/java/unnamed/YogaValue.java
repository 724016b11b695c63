/*
 * Pairs a float with a YogaUnit to express a layout dimension, with shared constants for
 * undefined, zero-point and auto. Equality treats all UNDEFINED values as equal and all AUTO
 * values as equal whatever the stored float is. POINT and PERCENT values are equal only when their
 * numbers match under Float.compare. toString gives a unit-specific text form, and hashCode
 * combines the float's bits with the unit code.
 */
package unnamed;

import com.meituan.android.msc.yoga.YogaUnit;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YogaValue {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-7206799875334751093L);
    }

    /**
     * The value is NaN because undefined carries no number, and equals ignores the float for this
     * unit.
     */
    public static final YogaValue UNDEFINED_VALUE = new YogaValue(Float.NaN, YogaUnit.UNDEFINED);

    public static final YogaValue ZERO_POINT = new YogaValue(0f, YogaUnit.POINT);

    public static final YogaValue AUTO_VALUE = new YogaValue(Float.NaN, YogaUnit.AUTO);

    /**
     * 数值
     */
    public float value;
    /**
     * 单位
     */
    public YogaUnit unit;

    public YogaValue(float value, YogaUnit unit) {
        Object[] objArr = {Float.valueOf(value), unit};
        ChangeQuickRedirect changeQuickRedirect = YogaValue.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1819111)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1819111);
        } else {
            this.value = value;
            this.unit = unit;
        }
    }

    /**
     * Converts the int unit code with YogaUnit.fromInt and delegates, so both fields are already
     * set when the redirect check below runs.
     */
    public YogaValue(float value, int unit) {
        this(value, YogaUnit.fromInt(unit));
        Object[] objArr = {Float.valueOf(value), Integer.valueOf(unit)};
        ChangeQuickRedirect changeQuickRedirect = YogaValue.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8812145)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8812145);
        }
    }

    @Override
    public boolean equals(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = YogaValue.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3964312)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3964312);
        }
        if (obj instanceof YogaValue) {
            YogaValue other = (YogaValue) obj;

            if (unit == other.unit) {
                if (unit == YogaUnit.UNDEFINED || unit == YogaUnit.AUTO) {
                    return true;
                } else {
                    // Float.compare makes NaN equal to NaN and 0f differ from -0f, unlike ==; for
                    // example, POINT 0f and POINT -0f are not equal.
                    return Float.compare(value, other.value) == 0;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = YogaValue.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14453258)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14453258);
        }
        switch (unit) {
            case UNDEFINED:
                return "undefined";
            case POINT:
                // Example: POINT 12.5 gives "12.5", and PERCENT 50 gives "50.0%" because the float
                // is concatenated as 50.0.
                return Float.toString(value);
            case PERCENT:
                return value + "%";
            case AUTO:
                return "auto";
        }
        // Reached only for a unit not listed in the switch; a null unit throws
        // NullPointerException at the switch instead.
        throw new IllegalStateException();
    }

    @Override
    public int hashCode() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = YogaValue.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14772880)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14772880);
        }
        // Adds the float's raw int bits to the unit's int code; for example, ZERO_POINT gives 0
        // plus POINT's intValue().
        return Float.floatToIntBits(value) + unit.intValue();
    }
}

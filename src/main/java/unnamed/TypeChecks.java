/*
 * Three checks on loosely typed values: whether a value can stand for a boolean, whether it is a
 * real number, and whether it holds a whole number. Each check first asks PatchProxy whether a
 * redirect applies.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TypeChecks {
	public static ChangeQuickRedirect changeQuickRedirect;
	static {
		com.meituan.android.paladin.a.c(-351664746950177267L);
	}

	/**
	 * True for any Boolean, and for strings equal to "true" or "false" ignoring case, such as
	 * "TRUE". null and "yes" give false.
	 */
	public static boolean isBooleanLike(Object value) {
		Object[] objArr = {value};
		ChangeQuickRedirect changeQuickRedirect = TypeChecks.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6134052)) {
			return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6134052);
		}
		if (value instanceof Boolean) {
			return true;
		}
		if (value instanceof String) {
			String str = (String) value;
			if ("true".equalsIgnoreCase(str)) {
				return true;
			}
			if ("false".equalsIgnoreCase(str)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A Double must be neither NaN nor infinite, while any other Number only has to be non-NaN.
	 * For example, Float.POSITIVE_INFINITY widens to an infinite double that is not NaN, so it
	 * returns true.
	 */
	public static boolean isRealNumber(Object value) {
		Object[] objArr = {value};
		ChangeQuickRedirect changeQuickRedirect = TypeChecks.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6411309)) {
			return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6411309);
		}
		if (value instanceof Double) {
			return !((Double) value).isNaN() && !((Double) value).isInfinite();
		}
		return (value instanceof Number) && !Double.isNaN(((Number) value).doubleValue());
	}

	/**
	 * An Integer is always integral. Another Number counts when intValue equals doubleValue: 3.0
	 * gives true, 3.5 gives false, and a Long of 5000000000 gives false because intValue wraps.
	 * null gives false.
	 */
	public static boolean isIntegral(Object obj) {
		Object[] objArr = {obj};
		ChangeQuickRedirect changeQuickRedirect = TypeChecks.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2343946)) {
			return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2343946);
		}
		if (obj instanceof Integer) {
			return true;
		}
		return (obj instanceof Number) && ((Number) obj).intValue() == ((Number) obj).doubleValue();
	}
}

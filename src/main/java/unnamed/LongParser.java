/*
 * Parses a decimal string to a Long, returning null instead of throwing when the text is not a
 * valid long.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LongParser {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(7251965899064649895L);
	}

	public static Long parseLongOrNull(String str) {
		Object[] objArr = {str};
		ChangeQuickRedirect changeQuickRedirect = LongParser.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1564149)) {
			return (Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1564149);
		}
		try {
			// NumberFormatException covers null, empty, non-digit and out-of-range text, so "42"
			// gives 42 while "4.2" or "9223372036854775808" give null.
			return Long.parseLong(str);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}

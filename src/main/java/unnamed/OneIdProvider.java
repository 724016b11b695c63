/*
 * Caches a device id string in a static field, and fetches it from OneIdHandler's local store only
 * while the cache is null or empty.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OneIdProvider {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static String cachedOneId;

	static {
		com.meituan.android.paladin.a.c(3488822650053453640L);
		cachedOneId = "";
	}

	public static String getOneId() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, redirect, 2619440)) {
			return (String) PatchProxy.accessDispatch(objArr, null, redirect, 2619440);
		} else if (hasOneId()) {
			return cachedOneId;
		} else {
			// The result is stored even when it is null or empty, and hasOneId treats both as
			// missing, so a failed lookup is retried on the next call and the caller receives ""
			// rather than null.
			cachedOneId = OneIdHandler.getInstance(AppContextHolder6.getAppContext()).getOneIdThroughLocal();
			if (hasOneId()) {
				return cachedOneId;
			}
			return "";
		}
	}

	private static boolean hasOneId() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect redirect = changeQuickRedirect;
		return PatchProxy.isSupport(objArr, null, redirect, 13823925) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, redirect, 13823925)).booleanValue() : !TextUtils.isEmpty(cachedOneId);
	}
}

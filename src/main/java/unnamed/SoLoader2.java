/*
 * Makes sure the library managed by ElsaLibraryManager is loaded and reports the outcome to an
 * optional callback. An already loaded library is reported at once with its name and no statistic
 * is sent. Otherwise an asynchronous load starts, and its result is logged, forwarded to the
 * callback and sent as a timed statistic.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class SoLoader2 {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(2461854915422846233L);
	}

	public static void loadSoLibrary(final Context context, final LoadCallback10 callback) {
		Object[] objArr = {context, callback};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		// When a redirect is present for this method, the call is dispatched to it and none of the
		// loading logic below runs.
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13701637)) {
			PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13701637);
		} else if (ElsaLibraryManager.getInstance().ensureLoaded()) {
			if (callback != null) {
				callback.onLoadSuccess(ElsaLibraryManager.getInstance().getLibraryName());
			}
		} else {
			// Taken before loadAsync starts, so the reported duration covers the whole load, in
			// milliseconds.
			final long currentTimeMillis = System.currentTimeMillis();
			ElsaLibraryManager.getInstance().loadAsync(new LoadCallback10() {
				@Override
				public void onLoadFail(String str) {
					Logger20.error("ElsaClipper_", "SoResourceLoader", "library load failed:" + str);
					LoadCallback10 loadCallback = callback;
					if (loadCallback != null) {
						loadCallback.onLoadFail(str);
					}
					HashMap hashMap = new HashMap(2);
					// RESULT is 1 for a failed load and 0 for a success, both under the same event
					// name.
					hashMap.put("RESULT", String.valueOf(1));
					ElsaClipperStatistics.getInstance(context).sendStatistics("elsaclipper_downloadso", System.currentTimeMillis() - currentTimeMillis, hashMap);
				}

				@Override
				public void onLoadSuccess(String str) {
					Logger20.info("ElsaClipper_", "SoResourceLoader", "library load success:" + str);
					LoadCallback10 loadCallback = callback;
					if (loadCallback != null) {
						loadCallback.onLoadSuccess(str);
					}
					HashMap hashMap = new HashMap(2);
					hashMap.put("RESULT", String.valueOf(0));
					ElsaClipperStatistics.getInstance(context).sendStatistics("elsaclipper_downloadso", System.currentTimeMillis() - currentTimeMillis, hashMap);
				}
			});
		}
	}
}

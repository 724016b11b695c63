/*
 * Static helpers for runtime questions: a tag built from an exception class name, whether the app
 * is an external release, a label for the network type, and a render type taken from a page name's
 * prefix. Each method first asks PatchProxy.isSupport whether a redirect exists for its method ID.
 * If one does, the method returns PatchProxy.accessDispatch's result instead of running its body.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.NetworkUtils;

public final class AppRuntimeUtils {

	public static ChangeQuickRedirect changeQuickRedirect ;

	static {
		Paladin.record(6518049115375099680L);
	}

	
	/**
	 * Appends the last dot-separated segment of exceptionFullPath to prefix, with an underscore
	 * unless depth is 0: prefix "tag", depth 1 and "java.lang.IllegalStateException" give
	 * "tag_IllegalStateException", while depth 0 gives "tagIllegalStateException".
	 */
	public static String buildTagName(String prefix, int depth, String exceptionFullPath) {
		
		Object[] objects6 = new Object[]{prefix, Integer.valueOf(depth), exceptionFullPath};
		if (!PatchProxy.isSupport(objects6, null, changeQuickRedirect, 16701882)) {
			String tagName = prefix;
			try {
				// Depth 5 or more, a null path or a disabled StartupChecker return the prefix
				// unchanged.
				if (depth >= 5 || exceptionFullPath == null || !StartupChecker.isEnabled()) {
					return tagName;
				}
				// A path made only of dots splits into an empty array, so the index below throws
				// and the catch returns the unchanged prefix.
				final String[] fullPath = exceptionFullPath.split("\\.");
				final String exceptionClass = fullPath[fullPath.length - 1];
				tagName = (depth == 0 ? tagName : tagName + "_") + exceptionClass;
				
			} catch (Exception e) {
				// ignore
			}
			return tagName;
		}
		else {
			return (String) PatchProxy.accessDispatch(objects6, null, changeQuickRedirect, 16701882);
		}
	}
	
	/**
	 * 判断应用是否为 debug 包
	 */
	private static boolean isDebuggable(Context context) {
		
		Object[] objects2 = new Object[]{context};
		if (!PatchProxy.isSupport(objects2, null, changeQuickRedirect, 15149986)) {
			// 判空
			if (null == context) {
				return false;
			}
			try {
				Context applicationContext = context.getApplicationContext();
				// Tests the FLAG_DEBUGGABLE bit of the application flags; any exception, such as a
				// null application context, yields false.
				return (applicationContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			} catch (Exception e) {
				// ignore
			}
			return false;
			
		}
		else {
			return (Boolean) PatchProxy.accessDispatch(objects2, null, changeQuickRedirect, 15149986);
		}
	}
	
	/**
	 * 判断是否外部版：debug 包或内部 app 均不算外部版
	 */
	public static boolean isExternalRelease(PageContainer pageContainer) {
		
		Object[] objects3 = new Object[]{pageContainer};
		if (!PatchProxy.isSupport(objects3, null, changeQuickRedirect, 3748397)) {
			// Starts as true, so a null container, a null context or an exception all report an
			// external release; debuggable builds and internal apps report false.
			boolean isExternalRelease = true;
			// 判空
			if (null != pageContainer && null != pageContainer.getContext()) {
				try {
					isExternalRelease = !(isDebuggable(pageContainer.getContext()) || pageContainer.isInternalApp());
				} catch (Exception e) {
					// ignore
				}
			}
			return isExternalRelease;
			
		}
		else {
			return (Boolean) PatchProxy.accessDispatch(objects3, null, changeQuickRedirect, 3748397);
		}
	}

	
	public static String getNetworkType(Activity activity) {
		
		Object[] objects1 = new Object[]{activity};
		if (!PatchProxy.isSupport(objects1, null, changeQuickRedirect, 4881924)) {
			if (activity == null) {
				return "错误";
			}
			// Codes 1 and 2 share the 2G label; any code not listed gets the unknown-network
			// label.
			final int netType = NetworkUtils.getNetworkType(activity);
			switch (netType) {
				case 0:
					return "WIFI";
				case 1:
				case 2:
					return "2G";
				case 3:
					return "3G";
				case 4:
					return "4G";
				case -1:
					return "无网络";
				default:
					return "未知网络";
			}
			
		}
		else {
			return (String) PatchProxy.accessDispatch(objects1, null, changeQuickRedirect, 4881924);
		}
	}

	public static String getRenderType(String pageName) {
		
		Object[] objects2 = new Object[]{pageName};
		if (!PatchProxy.isSupport(objects2, null, changeQuickRedirect, 3902376)) {
			String type = "MRN";
			// Needs more than three characters, so "com" alone stays MRN while "com.example.Page"
			// becomes Native.
			if (!TextUtils.isEmpty(pageName) && pageName.length() > 3) {
				String prefix = pageName.substring(0, 3);
				if ("com".equals(prefix)) {
					type = "Native";
				}
			}
			return type;
			
		}
		else {
			return (String) PatchProxy.accessDispatch(objects2, null, changeQuickRedirect, 3902376);
		}
	}
}

/*
 * Detects which vendor Android ROM the device runs by reading system properties through
 * reflection, and caches the result in the static romName and romVersion. isRom performs the
 * detection once and fills both fields; getRomName and getRomVersion call isRom("") only to
 * populate the cache when it is empty, and isEmui, isFlyme and isMiui are fixed-name checks on it.
 * getSystemProperty lazily looks up SystemProperties.get and turns any failure into an empty
 * string.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class RomUtils2 {

	/**
	 * Null until the first detection; once set, isRom compares against it and never probes again.
	 */
	public static String romName;
	public static String romVersion;
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(-131105924489358015L);
	}

	public static boolean isRom(String str) {
		Object[] objArr = {str};
		ChangeQuickRedirect changeQuickRedirect = RomUtils2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15947656)) {
			return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15947656)).booleanValue();
		}
		String str2 = romName;
		if (str2 != null) {
			return str2.equals(str);
		}
		// Probes run in a fixed order and the first non-empty property wins, so a device exposing
		// both the MIUI and EMUI properties is reported as MIUI. romVersion is overwritten by each
		// probe and ends holding the winning value; e.g. if only ro.build.version.emui is
		// non-empty, romName becomes EMUI and romVersion holds that property's text.
		romVersion = getSystemProperty("ro.miui.ui.version.name");
		if (!TextUtils.isEmpty(romVersion)) {
			romName = "MIUI";
		} else {
			String systemProperty = getSystemProperty("ro.build.version.emui");
			romVersion = systemProperty;
			if (!TextUtils.isEmpty(systemProperty)) {
				romName = "EMUI";
			} else {
				String systemProperty2 = getSystemProperty("ro.build.version.opporom");
				romVersion = systemProperty2;
				if (!TextUtils.isEmpty(systemProperty2)) {
					romName = "OPPO";
				} else {
					String systemProperty3 = getSystemProperty("ro.vivo.os.version");
					romVersion = systemProperty3;
					if (!TextUtils.isEmpty(systemProperty3)) {
						romName = "VIVO";
					} else {
						String systemProperty4 = getSystemProperty("ro.smartisan.version");
						romVersion = systemProperty4;
						if (!TextUtils.isEmpty(systemProperty4)) {
							romName = "SMARTISAN";
						} else {
							String str3 = Build.DISPLAY;
							romVersion = str3;
							// Flyme has no property probe here; it is recognized by FLYME anywhere
							// in Build.DISPLAY, ignoring case.
							if (str3.toUpperCase().contains("FLYME")) {
								romName = "FLYME";
							} else {
								// Fallback: the uppercased manufacturer becomes the name and the
								// version becomes the literal unknown.
								romVersion = "unknown";
								romName = Build.MANUFACTURER.toUpperCase();
							}
						}
					}
				}
			}
		}
		return romName.equals(str);
	}

	public static String getRomName() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = RomUtils2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4181229)) {
			return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4181229);
		}
		if (romName == null) {
			// The empty name only triggers detection; the boolean result is ignored.
			isRom("");
		}
		return romName;
	}

	public static Class systemPropsClass = null;
	public static Method getPropMethod = null;

	public static String getSystemProperty(String str) {
		Object[] objArr = {str};
		ChangeQuickRedirect changeQuickRedirect = RomUtils2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10228230)) {
			return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10228230);
		}
		// If Class.forName fails, both fields stay null and the lookup is retried on the next
		// call; if only getMethod fails, the class is kept and getPropMethod stays null.
		if (systemPropsClass == null) {
			try {
				systemPropsClass = Class.forName("android.os.SystemProperties");
				getPropMethod = systemPropsClass.getMethod("get", String.class);
			} catch (Exception e) {
				Logger11.logError(e);
			}
		}
		try {
			// A null getPropMethod makes invoke throw, which lands in the catch and yields an
			// empty string, the value the probes in isRom treat as absent.
			return (String) getPropMethod.invoke(null, str);
		} catch (Exception unused) {
			return "";
		}
	}

	public static String getRomVersion() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = RomUtils2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1848601)) {
			return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1848601);
		}
		if (romVersion == null) {
			isRom("");
		}
		return romVersion;
	}

	public static boolean isEmui() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = RomUtils2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15867363)) {
			return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15867363)).booleanValue();
		}
		return isRom("EMUI");
	}

	public static boolean isFlyme() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = RomUtils2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14074232)) {
			return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14074232)).booleanValue();
		}
		return isRom("FLYME");
	}

	public static boolean isMiui() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = RomUtils2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2112502)) {
			return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2112502)).booleanValue();
		}
		return isRom("MIUI");
	}
}

/*
 * Startup task, named MTRTCLiveEngineInitTask, that initializes the live RTC engine through
 * LiveEngineManager with the debug flag and an app identity drawn from AppEnvironment2. isEnabled
 * gates the task: it is enabled in debug builds or when RtcEngineFactory reports the engine ready
 * for app id 14. Every method first routes through PatchProxy, so a registered patch replaces its
 * body.
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveEngineInitTask extends BaseLoader {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(5901944679487004006L);
	}

	public LiveEngineInitTask() {
		super("MTRTCLiveEngineInitTask");
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = LiveEngineInitTask.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13587999)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13587999);
		}
	}

	@Override
	public void execute(Application application) {
		Object[] objArr = {application};
		ChangeQuickRedirect changeQuickRedirect = LiveEngineInitTask.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12521725)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12521725);
		} else {
			// The identity is an anonymous object whose getters read AppEnvironment2 each time
			// they are called, so each value reflects the state at the moment it is asked for
			// rather than at init.
			LiveEngineManager.getInstance().init(application, new LiveEngineConfig.Builder().setDebug(AppEnvironment2.isDebug()).setAppIdentity(new AppIdentity() {

				@Override
				public String getAppName() {
					LatLng2 latLng = AppEnvironment2.getLocationService();
					// Without a location service result the app name is an empty string.
					if (latLng != null) {
						return latLng.getName();
					}
					return "";
				}

				@Override
				public String getUserId() {
					UserAccount userAccount = AppEnvironment2.getUserAccount();
					// When no user account is available the id falls back to the string -1.
					if (userAccount != null) {
						return userAccount.getUserId();
					}
					return "-1";
				}

				@Override
				public int getAppId() {
					// Must match the 14 passed to RtcEngineFactory.isEngineReady2 in isEnabled.
					return 14;
				}

				@Override
				public String getUUID() {
					return AppEnvironment2.requestUuid();
				}
			}).build());
		}
	}

	@Override
	public boolean isEnabled() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = LiveEngineInitTask.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14306728)) {
			return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14306728)).booleanValue();
		} else if (AppEnvironment2.isDebug() || RtcEngineFactory.isEngineReady2(14)) {
			return true;
		} else {
			return false;
		}
	}
}

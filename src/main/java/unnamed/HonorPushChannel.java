/*
 * Registers the device with a push service as one PushAppConfig channel, identified by channel
 * number 12. checkSupport gates the work: it needs ROMUtils.h(), an initialized AppInitializer and
 * a nonzero app id read from manifest meta-data. startPushService then, on the push executor,
 * starts DpHonorMessageService, initializes AppInitializer and requests a token, whose success
 * callback hands it to TokenReporter under the same channel number; an exception thrown along the
 * way stops the service again. Logging flows through log and logInfo into PushLog under one fixed
 * tag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.util.ROMUtils;
import com.dianping.honorpush.DpHonorMessageService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HonorPushChannel implements PushAppConfig.Channel {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(-2297574824661399991L);
	}

	/**
	 * Returns 0 when the key is absent, the meta-data bundle is missing, or the package lookup
	 * throws; checkSupport treats 0 as an invalid id.
	 */
	private static int getAppId(Context context) {
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect = HonorPushChannel.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14418293)) {
			return ((Integer) PatchProxy
					.accessDispatch(objArr, null, changeQuickRedirect, 14418293)).intValue();
		}
		int i = 0;
		// Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled in;
		// Bundle.getInt yields 0 for a missing key.
		try {
			// app id is read from the manifest meta-data
			i = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128)
					.metaData.getInt("com.hihonor.push.app_id");
		} catch (Exception e) {
			logError("getAppId", e);
		}
		return i;
	}

	public static boolean checkSupport(Context context) {
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect = HonorPushChannel.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14703933)) {
			return ((Boolean) PatchProxy
					.accessDispatch(objArr, null, changeQuickRedirect, 14703933)).booleanValue();
		}
		// Both of these checks run before the manifest lookup, so the app id is read only when
		// they pass.
		if (!ROMUtils.h() || !AppInitializer.getInstance().isInitialized(context)) {
			return false;
		}
		if (getAppId(context) == 0) {
			log("AppId wrong");
			return false;
		}
		return true;
	}

	public static void startPushService(Context context) {
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect = HonorPushChannel.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4345614)) {
			PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4345614);
			return;
		}
		// Logged before any check, so this line appears even when the channel is disabled or
		// unsupported.
		log("HonorPush startHonorPushService" + PushAppConfig.sdkSuffix);
		// A null context, a disabled config or a failed support check skips the start entirely.
		if (context != null && PushAppConfig.isEnabled(context) && checkSupport(context)) {
			// The service start and token request run on the shared push executor, so the caller's
			// thread is never blocked by them.
			PushExecutors.getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					try {
						// The service starts first; if init or fetchData throws, the catch below
						// stops this same service.
						PushServiceManager
								.startService(context, DpHonorMessageService.class);
						AppInitializer.getInstance().init(
								context, true);
						AppInitializer.getInstance().fetchData(
								new ResultCallback<String>() {

									@Override
									public void onSuccess(String data) {
										HonorPushChannel.log(
												"HonorPush getToken成功 token:" + data);
										// An empty token is logged but not reported; 12 is the
										// same value getChannel returns.
										if (!TextUtils.isEmpty(data)) {
											TokenReporter.report(
													context, 12, data);
										}
									}

									@Override
									public void onFailure(int statusCode,
											String responseString) {
										// Failure is only logged here; the service keeps running
										// and no new request is made.
										HonorPushChannel.log("errorCode=" + statusCode + ",errorString="
												+ responseString);
									}
								});
					} catch (Exception e) {
						// Only exceptions thrown synchronously while starting, initializing or
						// requesting land here and undo the start; failures delivered later arrive
						// in onFailure instead.
						HonorPushChannel.log("HonorPush getToken错误 " + e);
						PushServiceManager.stopService(context,
								DpHonorMessageService.class);
					}
				}
			});
		}
	}

	/**
	 * Nothing is prepared at init; startup happens only through startPushService.
	 */
	@Override
	public void onInit(Context context) {}

	@Override
	public boolean isAvailable(Context context) {
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect = HonorPushChannel.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6158594)) {
			return ((Boolean) PatchProxy
					.accessDispatch(objArr, this, changeQuickRedirect, 6158594))
					.booleanValue();
		}
		// Availability is the same static support check that startPushService uses.
		return checkSupport(context);
	}

	@Override
	public int getChannel() {
		// Channel number shared with the token report in startPushService.
		return 12;
	}

	@Override
	public void register(Context context) {
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect = HonorPushChannel.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12916925)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12916925);
		} else if (PushAppConfig.isEnabled(context)) {
			// Only the channel number is reported here, not a token; with the config disabled
			// nothing is sent.
			TokenReporter.reportChannel(context, getChannel());
		}
	}

	/**
	 * Writes to PushLog under the "HonorPush" tag used by every log call in this class.
	 */
	public static void logInfo(String log) {
		Object[] objArr = {log};
		ChangeQuickRedirect changeQuickRedirect = HonorPushChannel.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6667472)) {
			PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6667472);
		} else {
			PushLog.info("HonorPush", log);
		}
	}

	public static void logError(String log, Throwable e) {
		Object[] objArr = {log, e};
		ChangeQuickRedirect changeQuickRedirect = HonorPushChannel.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16695835)) {
			PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16695835);
		} else {
			PushLog.error("HonorPush", log, e);
		}
	}

	public static void log(String log) {
		Object[] objArr = {log};
		ChangeQuickRedirect changeQuickRedirect = HonorPushChannel.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3336648)) {
			PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3336648);
		} else {
			// log is a thin alias routed through logInfo, so both end in PushLog.info.
			logInfo(log);
		}
	}
}

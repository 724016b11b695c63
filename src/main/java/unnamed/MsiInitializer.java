/*
 * Sets up inter-process messaging for the app's own package. The first registerMsiService call
 * tags the session with "msi_" plus the package name. It then starts IPCManager with a registry
 * that reports one service name and a content-provider URI, both built from that package name.
 * Once the volatile flag is set, later calls return without doing any work.
 */
package unnamed;

import android.content.Context;

import com.android.meituan.multiprocess.IPCManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MsiInitializer {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static volatile boolean initialized;

	static {
		Paladin.record(-7775216125419985358L);
		initialized = false;
	}

	public static void registerMsiService(Context context) {
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9527562)) {
			PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9527562);
		} else if (!initialized) {
			String packageName = context.getPackageName();
			SessionTagHolder.setTag("msi_" + packageName);
			
			IPCManager.init(context, new PushServiceRegistry() {
				@Override
				public void addService(ResultCallback49 resultCallback49) {
					resultCallback49.onError("msi_" + packageName, String.format("content://%s.MSIIPCMainContentProvider", packageName));
				}

				@Override
				public void addServiceManager(ResultCallback49 resultCallback49) {
				}

				@Override
				public void onAddTypeTransfer(ParcelCodec typeTransfer) {
				}

				@Override
				public void setLog(ResultCallback49 resultCallback49) {
				}
			});
			// The flag is set only after init returns, so if init throws, a later call tries
			// again.
			initialized = true;
		}
	}
}

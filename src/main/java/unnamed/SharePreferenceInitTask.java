/*
 * Startup task, required on the main thread, that sets the shared-preferences name used by
 * SharedPrefsUtil2 to the application's package name.
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SharePreferenceInitTask extends BaseAsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7861843269970185843L);
    }

    public SharePreferenceInitTask(){
        super("GeneralSharePreferenceInitTask");
        ChangeQuickRedirect changeQuickRedirect = SharePreferenceInitTask.changeQuickRedirect;
				if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5278920)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5278920);
				}
    }

    @Override
    public boolean isMainThreadRequired() {
			return true;
    }

    @Override
    public void execute(Application app) {
			ChangeQuickRedirect changeQuickRedirect = SharePreferenceInitTask.changeQuickRedirect;
				if (PatchProxy.isSupport(new Object[]{app}, this, changeQuickRedirect, 13689651)) {
            PatchProxy.accessDispatch(new Object[]{app}, this, changeQuickRedirect, 13689651);
            return;
				}

        //初始化SharedPrefsUtil2
        SharedPrefsUtil2.setPrefsName(app.getPackageName());
    }

}

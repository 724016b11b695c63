/*
 * A BaseLoader subclass registered under the name XmSdkManagerInitTask. Its execute passes the
 * Application to XmSdkManager.getInstance().init. All three flag overrides return true: the task
 * is hidden, runs in the main process only and needs the main thread.
 */
package unnamed;

import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Startup task that initializes XmSdkManager. The name string is passed to BaseLoader.
 */
public class XmSdkManagerInitTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4011471878924221921L);
    }

    public XmSdkManagerInitTask() {
        // Java requires the super call first, so the loader name is set even when a patch takes
        // over the rest of the constructor.
        super("XmSdkManagerInitTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Lets a Robust hot patch take over this call
        if (PatchProxy.isSupport(objArr, this, redirect, 7999230)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 7999230);
        }
    }

    @Override
    public boolean isHidden() {
        return true;
    }

    @Override
    public boolean isMainProcessOnly() {
        return true;
    }

    @Override
    public boolean isMainThreadRequired() {
        return true;
    }

    @Override
    public void execute(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A patch here replaces the init call entirely, and XmSdkManager is then started only if
        // the patch does it.
        if (PatchProxy.isSupport(objArr, this, redirect, 16727772)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 16727772);
        } else {
            XmSdkManager.getInstance().init(application);
        }
    }
}

/*
 * A startup loader task, always enabled, whose execute step passes the Application and identity
 * values from AppShellGlobal to several SDK entry points in turn: a provider object, a camera
 * config built with caching off, a video manager, and AsgSmartManager initialisation.
 */
package unnamed;

import android.app.Application;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EnhancedCameraTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6321569229161763760L);
    }

    public EnhancedCameraTask() {
        super("EnhancedCameraTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The constructor does not return after dispatch, but nothing follows it, so the effect is
        // the same.
        if (PatchProxy.isSupport(objArr, this, redirect, 7943843)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 7943843);
        }
    }

    @Override
    public boolean isEnabled() {
        // Reports enabled unconditionally, with no check of the application or build.
        return true;
    }

    @Override
    public void execute(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 13150831)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 13150831);
            return;
        }
        // The anonymous provider reads AppShellGlobal on each call rather than capturing values
        // here, so later changes to those values are seen.
        com.meituan.met.mercury.load.core.b.t(application, new AppInfoProvider9() {
            @Override
            protected int getMobileAppId() {
                return AppShellGlobal.a();
            }

            @Override
            protected String getChannel() {
                return AppShellGlobal.g();
            }

            @Override
            protected String getUserId() {
                return AppShellGlobal.s();
            }

            @Override
            protected String getUuid() {
                return AppShellGlobal.B();
            }
        });
        // AppShellGlobal.a() feeds the app id above, the limit here and the view type below;
        // metrics follow AppShellGlobal.E(), which also goes to the video manager next.
        com.meituan.poi.camera.a.d().g(new SdkConfig.Builder().setLimit(AppShellGlobal.a()).setTag("map_poi_kaidianbao").setEnableMetrics(AppShellGlobal.E()).setEnableCache(false).setContext(application).build());
        com.meituan.poi.video.manager.a.j().l(application, AppShellGlobal.E());
        // The prefer-cache flag follows the debug setting and is set before getInstance().init
        // runs.
        AsgSmartManager.setPreferCache(AppEnvironment2.isDebugEnabled());
        AsgSmartManager.getInstance().init(application, new WebProviderBase() {
            @Override
            public String getTag() {
                return AppShellGlobal.B();
            }

            @Override
            public int getViewType() {
                return AppShellGlobal.a();
            }
        });
    }
}

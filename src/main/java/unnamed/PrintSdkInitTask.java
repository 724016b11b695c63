/*
 * Startup loader task, registered with BaseLoader under the name "PrintSDKAsyncTask", that
 * configures the PrintSdk singleton. execute first registers a NetworkInfoBase that describes the
 * app, then an environment provider, and then sets the app id, back icon and page background
 * colour. isReady reports whether PrintSdk says it is initialized. The environment choice depends
 * on the debug flag and on the "current_env" value in merchant preferences, read through
 * getCurrentEnv.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PrintSdkInitTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6852104508357295729L);
    }

    @Override
    public void execute(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4846414)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4846414);
            return;
        }
        // Each getter is evaluated whenever the SDK calls it, so the debug flag, context, app
        // version and POI id reflect the moment of the call rather than the moment of init. The
        // other getters return constants.
        PrintSdk.getInstance().init(new NetworkInfoBase() {
            @Override
            public int getAppCode() {
                return 18;
            }

            @Override
            public String getAppKey() {
                return "YOUR_APP_KEY";
            }

            @Override
            public boolean isDebug() {
                return AppEnvironment2.isDebugEnabled();
            }

            @Override
            public int getBatchSize() {
                return 20;
            }

            @Override
            public int getTimeout() {
                return 50000;
            }

            @Override
            public Context getContext() {
                return AppShellGlobal.getContext();
            }

            @Override
            public String getAppId() {
                return "YOUR_APP_ID";
            }

            @Override
            public String getChannel() {
                return "0";
            }

            @Override
            public String getAppVersion() {
                return AppShellGlobal.getAppVersionName();
            }

            @Override
            public int getCityId() {
                return -1;
            }

            @Override
            public String getPlatform() {
                return "3";
            }

            @Override
            public String getPoiId() {
                return UiUtils2.getPoiId();
            }
        });
        PrintSdk.getInstance().setEnvironmentProvider(new IndexedItem() {
            @Override
            public int getEnvironment() {
                // Non-debug builds always report 4. In debug builds, current_env 0 maps to 4 and 1
                // maps to 3. Any other value maps to 1, including the -1 default when the key is
                // absent; for example, a stored 2 gives 1.
                if (!AppEnvironment2.isDebugEnabled()) {
                    return 4;
                }
                int env = PrintSdkInitTask.this.getCurrentEnv();
                if (env == 0) {
                    return 4;
                }
                if (env != 1) {
                    return 1;
                }
                return 3;
            }
        });
        PrintSdk.getInstance().setAppId("#FFFFFF");
        PrintSdk.getInstance().setBackIcon(R.mipmap.platform_titlebar_back_icon);
        PrintSdk.getInstance().setBackgroundColor(AppShellGlobal.getContext().getResources().getColor(R.color.page_background_F5F6Fa));
    }

    public int getCurrentEnv() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11320236)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11320236)).intValue();
        }
        // Returns -1 when the key has never been written, and getEnvironment treats that like any
        // other unrecognised value.
        return SharedPrefsProvider.getMerchantPrefs().getInt("current_env", -1);
    }

    public PrintSdkInitTask() {
        // The name goes to BaseLoader before the patch check because super must come first in a
        // constructor. Nothing follows the check, so a patch can only add behaviour here.
        super("PrintSDKAsyncTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16362373)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16362373);
        }
    }

    @Override
    public boolean isReady() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 549094)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 549094)).booleanValue();
        }
        // Readiness is not tracked in this class; it is delegated entirely to PrintSdk's own
        // initialized state.
        return PrintSdk.getInstance().isInitialized();
    }
}

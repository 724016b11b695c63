/*
 * Startup loader that initializes the map SDK on the main thread, using the app id and channel
 * from DttEnv and a map key that each subclass supplies through getMapKey.
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.launcher.check.MultiProcessCheck;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;

@MultiProcessCheck("MTMap")
public abstract class MapInitTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MapInitTask() {
        // The loader name is handed to BaseLoader first, as Java requires for a super call.
        super("MapAsyncTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MapInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16088754)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16088754);
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isMainThreadRequired() {
        return true;
    }

    @Override
    public void execute(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect = MapInitTask.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10061290)) {
            // Runs only when no patch redirect handles this method; the second argument is always
            // passed as the constant 1.
            MapsInitializer.initMapSDK(application, 1, DttEnv.getInstance().getAppId(), DttEnv.getInstance().getChannel(), getMapKey());
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10061290);
        }
    }

    /**
     * Supplied by subclasses and read inside execute, so it must be available when the loader
     * runs.
     */
    public abstract String getMapKey();
}

/*
 * Starts a camera scan for a bridge call: handle looks up CameraScanListener services registered
 * under the name getModuleName returns, gives the params and context to the first one, and
 * otherwise falls back to DefaultCameraScannerHandler. Both methods first offer the call to
 * changeQuickRedirect, and when it claims the method's id, its result replaces the normal body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.bridges.impl.camera.camerascanner.CameraScannerParams;

import java.util.List;

public class CameraScannerModule extends BaseModule2<CameraScannerParams> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-545309422828890622L);
    }

    public void handle(CameraScannerParams cameraScannerParams, MsiContext2 msiContext2) {
        Object[] objArr = {cameraScannerParams, msiContext2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16117810)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16117810);
            return;
        }
        // The lookup key comes from getModuleName(), so changing the returned string changes which
        // listeners are found.
        List listeners = MetaServiceLoader.loadServices(CameraScanListener.class, getModuleName());
        if (listeners == null || listeners.isEmpty() || listeners.get(0) == null) {
            // No registered scanner for this module: fall back to the built-in handler
            Logger8.ReachLogger.log("CameraScannerModule", "use default handler:" + cameraScannerParams);
            new DefaultCameraScannerHandler().handle(cameraScannerParams, msiContext2);
            return;
        }
        ((CameraScanListener) listeners.get(0)).startScan(cameraScannerParams, msiContext2);
    }

    /**
     * Returns the constant "CameraScannerModule" unless a redirect claims id 16498143.
     */
    public String getModuleName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16498143) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16498143) : "CameraScannerModule";
    }
}

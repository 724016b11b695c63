/*
 * Bridges device events such as the hardware back key to the JavaScript side, under the module
 * name DeviceEventManager. emitHardwareBackPressed sends a hardwareBackPress event with no payload
 * to JavaScript. backPressRunnable runs the runtime's default back handling through
 * ServiceEngineModule. Both reach the runtime through getRuntime.
 */
package unnamed;

import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.jse.modules.core.JSDeviceEventEmitter;
import com.meituan.msc.modules.manager.ModuleName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 其他系统回调事件(比如：硬件返回键) emit
 */

@ModuleName(name = "DeviceEventManager")
public class DeviceEventManagerModule2 extends BaseModule implements BackPressEmitter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7591789078262176824L);
    }

    /**
     * Must run on the UI thread. It does nothing when the runtime has no ServiceEngineModule or
     * that module returns no back-pressed callback.
     */
    public Runnable backPressRunnable;

    public DeviceEventManagerModule2() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceEventManagerModule2.changeQuickRedirect;
        // When a patch is registered for this constructor, the patch runs instead and the runnable
        // is never created, so the field stays null.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7546790)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7546790);
            return;
        }
        backPressRunnable = new Runnable() {
            @Override
            public void run() {
                UiThreadUtil.assertOnUiThread();

                if (getRuntime().getModule(ServiceEngineModule.class) == null) {
                    return;
                }

                BackPressedCallback defaultBackPressedInvoker = getRuntime().getModule(ServiceEngineModule.class).getBackPressedCallback();
                if (defaultBackPressedInvoker != null) {
                    defaultBackPressedInvoker.invokeDefaultOnBackPressed();
                }
            }
        };
    }

    @Override
    public void emitHardwareBackPressed() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceEventManagerModule2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 818473)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 818473);
            return;
        }
        getRuntime().getJSModule(JSDeviceEventEmitter.class).emit("hardwareBackPress", null);
    }
}

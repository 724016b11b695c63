/*
 * Exposes a getEnv call through the Recce bridge, which returns a description of the device and
 * app environment as bytes. It first refreshes the screen information, then turns what
 * EnvironmentInfoBuilder builds for the current context into a string and then into bytes.
 */
package unnamed;

import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EnvironmentBridge extends CustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8330431966769193705L);
    }

    @RecceInterface(paramsList = {}, resultList = {"os", "os.ANDROID", "osVersion", "device", "appName", "appVersion", "recceVersion", "displayWidth", "displayHeight", "userId", "uuid", "pixelRatio", "appLayoutDirection", "recceNetEnv"})
    public byte[] getEnv() {
        ChangeQuickRedirect changeQuickRedirect = EnvironmentBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13357536)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13357536);
        }
        // Runs before the builder, so any screen values read while building were just initialised.
        updateEnvironment();
        // getBytes() with no charset uses the platform default, which on Android is UTF-8.
        return new EnvironmentInfoBuilder(getContext()).build().toString().getBytes();
    }

    private void updateEnvironment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EnvironmentBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2662719)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2662719);
        } else {
            ScreenUtils6.initScreenInfo(getContext());
        }
    }
}

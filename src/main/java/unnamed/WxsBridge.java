package unnamed;

import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.modules.manager.ModuleName;

/**
 * Plain stand-in for the WXS bridge of a runtime: WXS scripts run in the page's JS engine, a host that is not in this
 * build, so WXS is off and its calls have no result.
 */
@ModuleName(name = "WxsBridge")
public class WxsBridge extends BaseModule {
    public boolean isWxsEnabled() {
        return false;
    }

    public String invokeWxs(ReadableArray args) {
        return null;
    }

    public String nativeCallSyncHook(ReadableArray args) {
        return null;
    }
}

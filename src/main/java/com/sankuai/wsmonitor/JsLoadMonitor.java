/*
 * Starts JS loading for the monitor only when the shared WsMonitorConfig holds a Boolean true
 * under its switch key. In that case it passes the caller's callback and a script argument to
 * JsLoader.load. Otherwise reportJsLoad does nothing, and the callback is not passed on.
 */
package com.sankuai.wsmonitor;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wsmonitor.config.ConfigHolder;
import com.sankuai.wsmonitor.config.WsMonitorConfig;
import com.sankuai.wsmonitor.jsload.JsLoader;

public class JsLoadMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("");
    }

    public static void reportJsLoad(JsLoader.ResultCallback resultCallback) {
        if (PatchProxy.isSupport(new Object[]{resultCallback}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resultCallback}, null, changeQuickRedirect, true, "");
        } else if (WsMonitorConfig.getInstance().get("wsmointor") != null && WsMonitorConfig.getInstance().get("wsmointor") instanceof Boolean && ((Boolean) WsMonitorConfig.getInstance().get("wsmointor")).booleanValue()) {
            // Only load when the remote switch is present and enabled
            String str = "";
            // getConfig() is dereferenced here, so ConfigHolder.init must already have stored a
            // non-null MonitorConfig; its flag picks the script argument.
            if (ConfigHolder.getConfig().useAlternateScript()) {
                str = "";
            }
            JsLoader.load(resultCallback, str);
        }
    }
}

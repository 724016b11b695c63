/*
 * Carries a failed container parameter request: the JSON parameters that were sent and the code
 * and message of the failure, with the plugin context passed on to BaseContainerParams.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 容器参数请求失败时的返回参数
 */
public class ContainerFailResponse extends BaseContainerParams implements ConfigSource {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(5387286665198779307L);
    }

    /**
     * The parameters of the request that failed, as given by the caller.
     */
    public JSONObject requestParams;

    public CodeMessage netFailInfo;

    public ContainerFailResponse(PluginContext pluginContext, JSONObject requestParams, CodeMessage netFailInfo) {
        super(pluginContext);
        // If PatchProxy takes this call, it receives all three arguments and neither field below
        // is assigned, so both stay null.
        if (PatchProxy.isSupport(new Object[]{pluginContext, requestParams, netFailInfo}, this, changeQuickRedirect, 11189110)) {
            PatchProxy.accessDispatch(new Object[]{pluginContext, requestParams, netFailInfo}, this, changeQuickRedirect, 11189110);
        } else {
            this.requestParams = requestParams;
            this.netFailInfo = netFailInfo;
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8918218)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8918218);
        }
        // The label is not the class name; both fields are joined by string concatenation, so a
        // null one prints as "null".
        return "ContainerResponseFailParams{" +
                "requestParamsJSONObject=" + requestParams +
                ", netFailInfo=" + netFailInfo +
                '}';
    }
}

package unnamed;

import org.json.JSONObject;

/**
 * The container's plugin context with a successful response: the request's parameters and the
 * response as the plugins before have reduced it.
 */
public class ResponseSuccessParams extends BaseContainerParams implements ConfigLoader {

    public JSONObject requestParams;
    public JSONObject responseParams;

    public ResponseSuccessParams(PluginContext pluginContext, JSONObject requestParams, JSONObject responseParams) {
        super(pluginContext);
        this.requestParams = requestParams;
        this.responseParams = responseParams;
    }

    @Override
    public String toString() {
        return "ContainerResponseSuccessParams{" +
                "requestParamsJSONObject=" + requestParams +
                ", responseJSONObject=" + responseParams +
                '}';
    }
}

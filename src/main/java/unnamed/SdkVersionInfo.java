/*
 * Supplies a fixed version string and a config JSON that BaseJsonHandler builds from "sdkConfig"
 * and "obtain".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkVersionInfo extends BaseJsonHandler {

    @Override
    public JSONObject getConfig() throws JSONException {
        return BaseJsonHandler.buildJson("sdkConfig", "obtain");
    }

    @Override
    public String getVersion() {
        return "5.0.0";
    }
}

package unnamed;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

import org.json.JSONObject;

/**
 * Sees each MAPI response of the container: may change a success's data or a failure's code and
 * message.
 */
public interface MapiResponsePlugin extends IContainerPlugin {
    JSONObject onMAPIResponseSuccess(ConfigLoader response);

    CodeMessage onMAPIResponseFail(ConfigSource failure);
}

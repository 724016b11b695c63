/*
 * Declares callbacks that turn a ConfigLoader response into a JSONObject and a failed ConfigSource
 * request into a CodeMessage.
 */
package unnamed;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

import org.json.JSONObject;

public interface ContainerResponsePlugin extends IContainerPlugin {

    JSONObject onResponseSuccess(ConfigLoader httpResponse);

    CodeMessage onResponseFail(ConfigSource httpRequest);
}

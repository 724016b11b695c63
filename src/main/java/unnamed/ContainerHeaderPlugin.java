/*
 * Contract for a container plugin that returns header name-value pairs for a plugin context.
 */
package unnamed;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

import java.util.Map;

public interface ContainerHeaderPlugin extends IContainerPlugin {
    Map<String, String> getHeaders(PluginContext containerContext);
}

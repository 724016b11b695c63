/*
 * Container plugin contract that gathers string key-value information from a plugin context.
 */
package unnamed;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

import java.util.Map;

public interface ContainerInfoPlugin extends IContainerPlugin {
    Map<String, String> collectInfo(PluginContext pluginContext);
}

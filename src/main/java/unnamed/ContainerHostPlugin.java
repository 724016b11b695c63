/*
 * Container plugin contract that also receives its host PluginContext.
 */
package unnamed;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

public interface ContainerHostPlugin extends IContainerPlugin {
    void setHost(PluginContext pluginContext);
}

/*
 * Plugin contract that adds one callback, which receives a PluginContext on container events.
 */
package unnamed;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

public interface ContainerPluginListener extends IContainerPlugin {
    void onContainerEvent(PluginContext pluginContext);
}

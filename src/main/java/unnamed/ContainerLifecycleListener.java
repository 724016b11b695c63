/*
 * Contract for a container plugin that is given a PluginContext when a container is created.
 */
package unnamed;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

public interface ContainerLifecycleListener extends IContainerPlugin {
    void onContainerCreated(PluginContext context);
}

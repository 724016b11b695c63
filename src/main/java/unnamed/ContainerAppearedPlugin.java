/*
 * Declares a plugin callback that receives the plugin context when its container appears.
 */
package unnamed;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

public interface ContainerAppearedPlugin extends IContainerPlugin  {

    void onContainerAppeared(PluginContext context);
}

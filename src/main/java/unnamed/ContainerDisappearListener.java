/*
 * Extends the container plugin contract with one callback that receives a PluginContext.
 */
package unnamed;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

public interface ContainerDisappearListener extends IContainerPlugin {
    void onContainerDisappeared(PluginContext containerContext);
}

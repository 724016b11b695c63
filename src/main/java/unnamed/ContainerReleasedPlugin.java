package unnamed;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

public interface ContainerReleasedPlugin extends IContainerPlugin {
    void onContainerReleased(PluginContext pluginContext);
}

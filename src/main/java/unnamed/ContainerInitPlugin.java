package unnamed;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

public interface ContainerInitPlugin extends IContainerPlugin {
    void onContainerInit(PluginContext pluginContext);
}

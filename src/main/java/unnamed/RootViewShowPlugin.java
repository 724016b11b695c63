package unnamed;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

public interface RootViewShowPlugin extends IContainerPlugin {
    /**
     * Called on the plugin when the container's root view is shown.
     */
    void onRootViewShow(PluginContext context);
}

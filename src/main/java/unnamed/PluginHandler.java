/*
 * Container plugin contract extended with an onRequest callback that receives a PluginContext.
 */
package unnamed;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

public interface PluginHandler extends IContainerPlugin {
  void onRequest(PluginContext context);
}

package unnamed;

import com.meituan.msc.modules.manager.ModuleName;

/**
 * Plain stand-in for the module of the bridge between the page's script and its native render tree: that work is done by MSC's native renderer, a host that is
 * not in this build, so the module offers the script no methods.
 */
@ModuleName(name = "RenderBridge")
public class RenderBridgeModule extends BaseModule {
}

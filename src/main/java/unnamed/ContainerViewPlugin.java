package unnamed;

import android.view.View;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

/**
 * Makes the container's loading view; the view made so far is the provider's view.
 */
public interface ContainerViewPlugin extends IContainerPlugin {
    View createView(ViewProvider viewProvider);
}

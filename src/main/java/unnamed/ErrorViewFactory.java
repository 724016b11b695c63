package unnamed;

import android.view.View;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

/**
 * Makes the container's error view; the view made so far is the provider's view.
 */
public interface ErrorViewFactory extends IContainerPlugin {
    View createErrorView(ViewProvider viewProvider);
}

/*
 * Declares the view plugins: ViewProvider extends ContainerParams with the container's view, and
 * ViewFactory and ViewCreator each build a View from a ViewProvider.
 */
package com.meituan.doraemonpluginframework.sdk.contract;

import android.view.View;

/**
 * UI相关Plugin定义
 */
public interface ContainerViewPlugins {
    interface ViewProvider extends ContainerParams {
        View getContainerView();
    }
    interface ViewFactory extends IContainerPlugin {
        View createView(ContainerViewPlugins.ViewProvider viewProvider);
    }

    interface ViewCreator extends IContainerPlugin {
        View createViewWithParams(ViewProvider params);
    }

}

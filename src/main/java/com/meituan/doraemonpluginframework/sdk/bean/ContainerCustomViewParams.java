/*
 * Wraps a contract ContainerParams by handing it to the ProxyContainerParams superclass, and adds
 * a single View that it exposes as the container view through the ViewProvider contract.
 */
package com.meituan.doraemonpluginframework.sdk.bean;

import android.view.View;

import com.meituan.doraemonpluginframework.sdk.contract.ContainerParams;
import com.meituan.doraemonpluginframework.sdk.contract.ContainerViewPlugins;

public class ContainerCustomViewParams extends ProxyContainerParams implements ContainerViewPlugins.ViewProvider {
    
    private View customView;
    
    public ContainerCustomViewParams(ContainerParams containerParams, View customView) {
        super(containerParams);
        this.customView = customView;
    }
    
    @Override
    public View getContainerView() {
        return customView;
    }

    @Override
    public String toString() {
        return "ContainerCustomViewParams{" +
                "customView=" + customView +
                '}';
    }
}

/*
 * Common base for the applet's Weex components, passing the instance, parent container and
 * component data straight to WXComponent.
 */
package com.sankuai.merchant.applet.sdk.component;

import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The type parameter records the host view type that subclasses declare.
 */
public class AppletBaseComponent<T extends View> extends WXComponent {


    public AppletBaseComponent (WXSDKInstance mWeexRenderListener, WXVContainer parent, BasicComponentData basicComponentData) {
        super(mWeexRenderListener, parent, basicComponentData);
    }
}

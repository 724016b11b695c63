/*
 * A Weex component base for applet widgets that only passes the instance, parent container and
 * component data to WXComponent, adding no behavior of its own.
 */
package com.sankuai.merchant.applet.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class AppletBaseComponent extends WXComponent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppletBaseComponent(WXSDKInstance wXSDKInstance, WXVContainer wXVContainer, BasicComponentData basicComponentData) {
        super(wXSDKInstance, wXVContainer, basicComponentData);
    }
}

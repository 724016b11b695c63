/*
 * Component with no behaviour beyond the base class; it only forwards its constructor arguments
 * and extends the raw base type.
 */
package com.sankuai.merchant.applet.sdk.component;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

public class AppletEmptyComponent extends AppletBaseComponent {
    public AppletEmptyComponent (WXSDKInstance mWeexRenderListener, WXVContainer parent, BasicComponentData basicComponentData) {
        super(mWeexRenderListener, parent, basicComponentData);
    }
}

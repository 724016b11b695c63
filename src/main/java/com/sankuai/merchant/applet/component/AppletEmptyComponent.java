/*
 * Subclass of AppletBaseComponent with no added fields or methods. Its constructor just passes
 * instance, parent and data upward, so it behaves exactly like WXComponent.
 */
package com.sankuai.merchant.applet.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

public class AppletEmptyComponent extends AppletBaseComponent {
    /**
     * This static field hides the field of the same name in AppletBaseComponent.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppletEmptyComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
}

/*
 * A Weex image component that builds an AppletWXImage as its native host view, so GIF content
 * reports first-frame dimensions to layout; all other image behaviour is inherited from WXImage.
 * Weex calls initComponentHostView when it creates the native view for this component. Each method
 * first offers its call to PatchProxy through changeQuickRedirect.
 */
package com.sankuai.merchant.applet.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXImage;
import com.taobao.weex.ui.component.WXVContainer;

public class AppletWXImageComponent extends WXImage {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppletWXImageComponent(WXSDKInstance wXSDKInstance, WXVContainer wXVContainer, BasicComponentData basicComponentData) {
        super(wXSDKInstance, wXVContainer, basicComponentData);
        if (PatchProxy.isSupport(new Object[]{wXSDKInstance, wXVContainer, basicComponentData}, this, changeQuickRedirect, false, "af9e46b4910264c4584600dc63484d35", 4611686018427387904L, new Class[]{WXSDKInstance.class, WXVContainer.class, BasicComponentData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wXSDKInstance, wXVContainer, basicComponentData}, this, changeQuickRedirect, false, "af9e46b4910264c4584600dc63484d35", new Class[]{WXSDKInstance.class, WXVContainer.class, BasicComponentData.class}, Void.TYPE);
        }
    }

    @Override // com.taobao.weex.ui.component.WXImage, com.taobao.weex.ui.component.WXComponent
    public ImageView initComponentHostView(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "96e346708f95d5a0ee65c13ff418d264", 4611686018427387904L, new Class[]{Context.class}, ImageView.class)) {
            return (ImageView) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "96e346708f95d5a0ee65c13ff418d264", new Class[]{Context.class}, ImageView.class);
        }
        AppletWXImage appletWXImage = new AppletWXImage(context);
        // FIT_XY stretches the drawable to fill the view bounds on both axes, ignoring its aspect
        // ratio.
        appletWXImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // setCropToPadding exists only from API 16, so the version check keeps older devices from
        // calling a missing method; where it runs, the image is clipped inside the view's padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            appletWXImage.setCropToPadding(true);
        }
        // Ties the view back to this component before it is returned to Weex as the host view.
        appletWXImage.holdComponent(this);
        return appletWXImage;
    }
}

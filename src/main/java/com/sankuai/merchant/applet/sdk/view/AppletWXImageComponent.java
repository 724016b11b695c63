/*
 * Weex image component whose host view is an AppletWXImage, so that GIF natural sizes come from
 * the first frame. The view stretches its image to fill its bounds and clips to its padding where
 * the platform supports it.
 */
package com.sankuai.merchant.applet.sdk.view;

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

    @Override
    public ImageView initComponentHostView(@NonNull Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2a8573bacf70ceed2971eab0a9961e0e", 4611686018427387904L)) {
            return (ImageView) PatchProxy.accessDispatch(args, this, redirect, false, "2a8573bacf70ceed2971eab0a9961e0e");
        }
        AppletWXImage appletWXImage = new AppletWXImage(context);
        // FIT_XY scales the image to fill the view exactly and ignores the aspect ratio.
        appletWXImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // setCropToPadding only exists from API 16 (JELLY_BEAN), so older devices skip the call
        // rather than fail on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            appletWXImage.setCropToPadding(true);
        }
        // Links the new view back to this component before Weex receives it as the host view.
        appletWXImage.holdComponent(this);
        return appletWXImage;
    }

    public AppletWXImageComponent(WXSDKInstance instance, WXVContainer container, BasicComponentData basicComponentData) {
        super(instance, container, basicComponentData);
        Object[] args = {instance, container, basicComponentData};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cef052694ce9a2b8712250e15b1a2dd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "cef052694ce9a2b8712250e15b1a2dd9");
        }
    }
}

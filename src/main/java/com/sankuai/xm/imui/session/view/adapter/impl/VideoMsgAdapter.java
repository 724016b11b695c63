/*
 * Sets the bubble shape for video messages: a transparent border and a corner radius read from a
 * dimension resource.
 */
package com.sankuai.xm.imui.session.view.adapter.impl;

import android.graphics.Color;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.IVideoMsgAdapter;

public class VideoMsgAdapter extends BaseMsgAdapter implements IVideoMsgAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6817137028831422454L);
    }

    @Override
    public int getShapeBorderColor(UIMessage<VideoMessage> uiMessage) {
        return Color.TRANSPARENT;
    }

    @Override
    public int getShapeCornerRadius(UIMessage<VideoMessage> uiMessage) {
        if (PatchProxy.isSupport(new Object[]{uiMessage}, this, changeQuickRedirect, 8250520)) {
            return (int) PatchProxy.accessDispatch(new Object[]{uiMessage}, this, changeQuickRedirect, 8250520);
        }
        // getDimensionPixelOffset truncates the pixel value, so a radius of 4.6px becomes 4. The
        // same radius applies to every message.
        return getContext().getResources().getDimensionPixelOffset(R.dimen.xm_sdk_msg_bg_corner_radius);
    }
}

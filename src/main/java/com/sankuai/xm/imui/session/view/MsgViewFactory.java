/*
 * Builds the message-cell view for a view type chosen by MsgViewType.getMsgViewType, making one
 * new instance per call. A switch picks a concrete view class for the types it lists. Any other
 * type falls back to a wrapper view when the adapter is an IExtraViewAdapter, else to an
 * unknown-message view when isDraw is set, else yields null.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;
import com.sankuai.xm.imui.session.view.adapter.IExtraViewAdapter;

public class MsgViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(248408779496509070L);
    }

    public static BaseCommonView createMsgView(Context context, @MsgViewType.ViewType int type, IExtraAdapter adapter, boolean isDraw) {
        // Arguments are boxed for the patch dispatcher, with the boolean passed as a Byte of 1 or
        // 0.
        Object[] objArr = {context, new Integer(type), adapter, new Byte(isDraw ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MsgViewFactory.changeQuickRedirect;
        // When a hot-patch redirect is registered for this method id, the view it returns replaces
        // the whole body below.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15271339)) {
            return (BaseCommonView) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15271339);
        }
        BaseCommonView msgView = null;
        // Calendar, GPS, general, custom-emotion and other types without a case leave msgView null
        // and reach the fallback below.
        switch (type) {
            case MsgViewType.TYPE_TEXT:
                msgView = new WrapperMsgView(context);
                break;
            case MsgViewType.TYPE_AUDIO:
                msgView = new AudioMsgView(context);
                break;
            case MsgViewType.TYPE_VIDEO:
                msgView = new VideoMsgView(context);
                break;
            case MsgViewType.TYPE_IMAGE:
                msgView = new ImageMsgView(context);
                break;
            case MsgViewType.TYPE_LINK:
                msgView = new LinkMsgView(context);
                break;
            // Plain and public-service multi-link messages share one view class.
            case MsgViewType.TYPE_MULTI_LINK:
            case MsgViewType.TYPE_PUB_MULTI_LINK:
                msgView = new MultiLinkMsgView(context);
                break;
            case MsgViewType.TYPE_FILE:
                msgView = new FileMsgView(context);
                break;
            case MsgViewType.TYPE_EMOTION:
                msgView = new EmotionMsgView(context);
                break;
            case MsgViewType.TYPE_EVENT:
                msgView = new EventMsgView(context);
                break;
            case MsgViewType.TYPE_PUB_LINK:
                msgView = new PubLinkMsgView(context);
                break;
            case MsgViewType.TYPE_LONG_TEXT:
                msgView = new LongTextMsgView(context);
                break;
            case MsgViewType.TYPE_UNKNOWN:
                msgView = new UnknownMsgView(context);
                break;
        }
        // Example: TYPE_GPS with a plain adapter and isDraw false returns null, so callers must
        // handle a null view.
        if (msgView == null) {
            if ((adapter instanceof IExtraViewAdapter)) {
                msgView = new WrapperMsgView(context);
            }
            if (msgView == null && isDraw) {
                msgView = new UnknownMsgView(context);
            }
        }
        return msgView;
    }
}

/*
 * Shows custom messages that no other provider recognizes as one fixed string resource.
 * getMessageLayoutConfig picks the general layout and a side by comparing the sender with locId.
 * newView inflates the layout without attaching it, stores a holder tag and styles the bubble by
 * type. bindView writes the same string whatever the message holds.
 */
package com.sankuai.xm.ui.session.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.im.message.bean.IMMessage;

/**
 * 无法被识别的自定义消息 处理消息列表显示
 *
 */
public class GeneralMsgProvider extends BaseMsgProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder with the single text view that bindView fills.
     */
    class TextMsgViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView mShowTxt = null;

        public TextMsgViewHolder() {}
    }

    public GeneralMsgProvider(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80cb2f2b69d41ac6a9f1567d2d3d513a", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80cb2f2b69d41ac6a9f1567d2d3d513a", new Class[0], Void.TYPE);
		}
    }
    /**
     * 自己发送的消息显示在右侧，否则显示在左侧
     */
    @Override
    public MessageLayoutConfig getMessageLayoutConfig(Object message, long locId) {
		if (PatchProxy.isSupport(new Object[]{message, new Long(locId)}, this, changeQuickRedirect, false, "e53506ddb0a3c225d6c34acb9ed4fc07", 4611686018427387904L, new Class[]{Object.class, Long.TYPE}, MessageLayoutConfig.class)) {
			return (MessageLayoutConfig) PatchProxy.accessDispatch(new Object[]{message, new Long(locId)}, this, changeQuickRedirect, false, "e53506ddb0a3c225d6c34acb9ed4fc07", new Class[]{Object.class, Long.TYPE}, MessageLayoutConfig.class);
		}
        // The cast requires an IMMessage; any other type throws ClassCastException.
        IMMessage imMessage = (IMMessage)message;
        MessageLayoutConfig messageLayoutConfig = new MessageLayoutConfig();
        messageLayoutConfig.setContentResId(R.layout.xmui_chatmsg_general_content);
        // Sender id equal to locId gives position 4, any other gives 0, e.g. fromUid 7 with locId
        // 7 gives 4.
        if(imMessage.getFromUid() == locId){
            messageLayoutConfig.setPosition(4);
        }else{
            messageLayoutConfig.setPosition(0);
        }
        return  messageLayoutConfig;
    }

    /**
     * 创建View
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup, int type) {
		if (PatchProxy.isSupport(new Object[]{context, viewGroup, new Integer(type)}, this, changeQuickRedirect, false, "2b2f862c2d1c09eb9df4d4a58785f372", 4611686018427387904L, new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{context, viewGroup, new Integer(type)}, this, changeQuickRedirect, false, "2b2f862c2d1c09eb9df4d4a58785f372", new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class);
		}
        // attachToRoot is false, so the inflated layout is returned without being added to
        // viewGroup.
        View view = LayoutInflater.from(context).inflate(R.layout.xmui_chatmsg_general_content, viewGroup, false);
        TextMsgViewHolder textMsgViewHolder = new TextMsgViewHolder();
        textMsgViewHolder.mShowTxt = (TextView) view.findViewById(R.id.xmui_tv_chat_general_msg);
        view.setTag(textMsgViewHolder);
        //设置背景及字体颜色
        int dpPadding = context.getResources().getDimensionPixelOffset(
                R.dimen.xmui_chat_msg_content_padding);
        int topPadding = context.getResources().getDimensionPixelOffset(
                R.dimen.xmui_chat_msg_text_padding_top);
        // Here the bubble background goes on the whole inflated view while padding and color go on
        // the text view; type 0 gets the left drawable and every other value the right one.
        switch (type) {
            case 0: {
                view.setBackgroundResource(R.drawable.xmui_selector_chat_text_msg_bg_left);
                textMsgViewHolder.mShowTxt.setPadding(dpPadding, topPadding, dpPadding, topPadding);
                textMsgViewHolder.mShowTxt.setTextColor(context.getResources().getColor(R.color.xmui_text_color_black));
                break;
            }
            default: {//右侧
                view.setBackgroundResource(R.drawable.xmui_selector_chat_text_msg_bg_right);
                textMsgViewHolder.mShowTxt.setPadding(dpPadding, topPadding, dpPadding, topPadding);
                textMsgViewHolder.mShowTxt.setTextColor(context.getResources().getColor(R.color.xmui_text_color_black));
                break;
            }
        }

        return view;
    }

    /**
     * 绑定数据
     */
    @Override
    public void bindView(View view, int type, Object message) {
		if (PatchProxy.isSupport(new Object[]{view, new Integer(type), message}, this, changeQuickRedirect, false, "df9a6c5d1e3dad47417657bbfa1cd6c7", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view, new Integer(type), message}, this, changeQuickRedirect, false, "df9a6c5d1e3dad47417657bbfa1cd6c7", new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE);
			return;
		}
        // A view with no holder tag is left untouched.
        TextMsgViewHolder textMsgViewHolder = (TextMsgViewHolder) view.getTag();
        if(textMsgViewHolder != null){
            // The message content and type are ignored; every message routed here shows this same
            // string.
            textMsgViewHolder.mShowTxt.setText(R.string.sdkchat_send_message_error_unsupport_msg_type);
        }

    }

}

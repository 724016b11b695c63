/*
 * Renders large-emoticon messages in the chat list. getMessageLayoutConfig picks the content
 * layout and a side by comparing the sender with locId. newView inflates that layout and caches
 * its image view and fallback text view in a holder stored as the view tag. bindView reads the
 * holder back and hands it to dealEmotion, which asks getEmotionResId to find the message's name
 * among the emotion sets held by the shared ProcessorManager. A match shows the drawable; a miss
 * (-1) hides the image and shows a text label instead, so binding relies on newView having tagged
 * the view first.
 */
package com.sankuai.xm.ui.session.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.im.message.bean.EmotionMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.common.entity.Emotion;
import com.sankuai.xm.imui.common.processors.IEmotionProcessor;
import com.sankuai.xm.imui.common.processors.ProcessorManager;
import com.sankuai.xm.ui.R;

/**
 * 大表情消息 处理消息列表显示
 */
public class EmotionMsgProvider extends BaseMsgProvider {

    /**
     * Holder filled once by newView and reused by dealEmotion on each bind; after a bind exactly
     * one of its two views is visible.
     */
    class EmotionMsgViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView mImgEmotion = null;
        public TextView mTvEmotion = null;

        public EmotionMsgViewHolder() {}
    }

    public EmotionMsgProvider(){
		// When PatchProxy reports a redirect for this constructor, the work is handed to
		// accessDispatch; the same guard opens every method in this class.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90077fdef24755d17d9b84bfac41f206", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90077fdef24755d17d9b84bfac41f206", new Class[0], Void.TYPE);
		}
    }

    /**
     * 自己发送的消息显示在右侧，否则显示在左侧
     */
    @Override
    public MessageLayoutConfig getMessageLayoutConfig(Object message, long locId) {
		// A redirect reported by PatchProxy returns its result in place of the config built below.
		if (PatchProxy.isSupport(new Object[]{message, new Long(locId)}, this, changeQuickRedirect, false, "ce61ee41c11a22eabd412b401cb49602", 4611686018427387904L, new Class[]{Object.class, Long.TYPE}, MessageLayoutConfig.class)) {
			return (MessageLayoutConfig) PatchProxy.accessDispatch(new Object[]{message, new Long(locId)}, this, changeQuickRedirect, false, "ce61ee41c11a22eabd412b401cb49602", new Class[]{Object.class, Long.TYPE}, MessageLayoutConfig.class);
		}
        MessageLayoutConfig messageLayoutConfig = new MessageLayoutConfig();
        messageLayoutConfig.setContentResId(R.layout.xmui_chatmsg_emotion_content);
        // The cast requires the caller to pass an IMMessage; any other type throws
        // ClassCastException here.
        IMMessage imMessage = (IMMessage)message;
        // The sender id alone decides the side: fromUid 1001 with locId 1001 gives position 4,
        // while fromUid 1001 with locId 2002 gives position 0.
        if (imMessage.getFromUid() == locId) {
            messageLayoutConfig.setPosition(4);
        } else {
            messageLayoutConfig.setPosition(0);
        }
        return messageLayoutConfig;
    }

    /**
     * 创建View
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup, int type) {
		if (PatchProxy.isSupport(new Object[]{context, viewGroup, new Integer(type)}, this, changeQuickRedirect, false, "db831612e78446fed79d3acaa32c28ec", 4611686018427387904L, new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{context, viewGroup, new Integer(type)}, this, changeQuickRedirect, false, "db831612e78446fed79d3acaa32c28ec", new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class);
		}
        View view = LayoutInflater.from(context).inflate(R.layout.xmui_chatmsg_emotion_content, viewGroup);
        EmotionMsgViewHolder emotionMsgViewHolder = new EmotionMsgViewHolder();
        // The holder is tagged before the lookups below fill it; bindView later casts
        // view.getTag() back instead of searching the tree again.
        view.setTag(emotionMsgViewHolder);
        emotionMsgViewHolder.mImgEmotion = (ImageView) view.findViewById(R.id.xmui_iv_chat_emotion);
        emotionMsgViewHolder.mTvEmotion = (TextView) view.findViewById(R.id.xmui_tv_chat_emotion_default);
        // Side and top/bottom padding are read as whole pixels and applied symmetrically, so both
        // bubble styles get identical spacing.
        int dpPadding = context.getResources().getDimensionPixelOffset(
                R.dimen.xmui_chat_msg_content_padding);
        int topPadding = context.getResources().getDimensionPixelOffset(
                R.dimen.xmui_chat_msg_text_padding_top);
        // Type 0 gets the left bubble background on the text view; every other value, not just one
        // right-side code, falls into default and gets the right bubble. Padding and text color
        // match in both branches.
        switch (type) {
            case 0: {
                emotionMsgViewHolder.mTvEmotion.setBackgroundResource(R.drawable.xmui_selector_chat_text_msg_bg_left);
                emotionMsgViewHolder.mTvEmotion.setPadding(dpPadding,
                        topPadding, dpPadding, topPadding);
                emotionMsgViewHolder.mTvEmotion.setTextColor(context.getResources().getColor(
                        R.color.xmui_text_color_black));
                break;
            }
            default: {
                emotionMsgViewHolder.mTvEmotion.setBackgroundResource(R.drawable.xmui_selector_chat_text_msg_bg_right);
                emotionMsgViewHolder.mTvEmotion.setPadding(dpPadding,
                        topPadding, dpPadding, topPadding);
                emotionMsgViewHolder.mTvEmotion.setTextColor(context.getResources().getColor(
                        R.color.xmui_text_color_black));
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
		if (PatchProxy.isSupport(new Object[]{view, new Integer(type), message}, this, changeQuickRedirect, false, "faa1cacb7368749c0d902c99bb3059be", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view, new Integer(type), message}, this, changeQuickRedirect, false, "faa1cacb7368749c0d902c99bb3059be", new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE);
			return;
		}
        // A view without a holder tag yields null, which dealEmotion ignores; a message that is
        // not an EmotionMessage throws ClassCastException on the cast below.
        EmotionMsgViewHolder emotionMsgViewHolder = (EmotionMsgViewHolder)view.getTag();
        dealEmotion(emotionMsgViewHolder, (EmotionMessage)message);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    private void dealEmotion(EmotionMsgViewHolder emotionMsgViewHolder,
            EmotionMessage emotionMessage) {
		if (PatchProxy.isSupport(new Object[]{emotionMsgViewHolder, emotionMessage}, this, changeQuickRedirect, false, "878db21a3fd1e8b188183631ce636fd0", 4611686018427387904L, new Class[]{EmotionMsgViewHolder.class, EmotionMessage.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{emotionMsgViewHolder, emotionMessage}, this, changeQuickRedirect, false, "878db21a3fd1e8b188183631ce636fd0", new Class[]{EmotionMsgViewHolder.class, EmotionMessage.class}, Void.TYPE);
			return;
		}
        // With a null holder or message the views keep whatever the previous bind left in them.
        if (emotionMessage == null || emotionMsgViewHolder == null) {
            return;
        }

        // 从EmotionMsg里，解析出对应图片或者文字
        int iconId = getEmotionResId(emotionMessage);
        // -1 means no drawable was found, so the name is shown as text behind the prefix, e.g.
        // name "smile" reads "[大表情]smile".
        if (iconId == -1) {
            emotionMsgViewHolder.mTvEmotion.setVisibility(View.VISIBLE);
            emotionMsgViewHolder.mImgEmotion.setVisibility(View.GONE);
            emotionMsgViewHolder.mTvEmotion.setText("[大表情]" + emotionMessage.getName());
        } else {
            // Both visibilities are set on every bind so a view previously bound to the text case
            // is fully switched to the image case, and vice versa.
            emotionMsgViewHolder.mTvEmotion.setVisibility(View.GONE);
            emotionMsgViewHolder.mImgEmotion.setVisibility(View.VISIBLE);
            emotionMsgViewHolder.mImgEmotion.setImageResource(iconId);
        }
    }

    /**
     * Returns the icon of the first item whose name equals the message name, scanning sets in
     * processor order, or -1 when nothing matches.
     */
    private int getEmotionResId(EmotionMessage msg) {
		if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "d9d33c5389748e3e3b1d831f443f4ee0", 4611686018427387904L, new Class[]{EmotionMessage.class}, Integer.TYPE)) {
			return (Integer) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "d9d33c5389748e3e3b1d831f443f4ee0", new Class[]{EmotionMessage.class}, Integer.TYPE);
		}
        // -1 is the "not found" value that dealEmotion tests for.
        int iconId = -1;
        IEmotionProcessor emotionProcessor = ProcessorManager.getInstance().getEmotionProcessor();
        // No message, no registered processor, or an empty emotion list all give -1 without
        // scanning.
        if (msg == null || emotionProcessor == null || CollectionUtils.isEmpty(emotionProcessor.getEmotions())) {
            return iconId;
        }

        for (Emotion emotion : emotionProcessor.getEmotions()) {
            // Null sets, sets of type 1 and sets with no items are never searched.
            if (emotion == null || emotion.type == 1 || CollectionUtils.isEmpty(emotion.items)) {
                continue;
            }
            // A non-empty group restricts the search to the set whose name equals it; with an
            // empty or null group every set is searched and the first matching name wins. E.g.
            // group "cat" with name "wave" only checks the set named "cat".
            if (!TextUtils.isEmpty(msg.getGroup())) {
                if (!TextUtils.equals(emotion.name, msg.getGroup())) {
                    continue;
                }
            }
            for (Emotion.EmotionItem item : emotion.items) {
                // TextUtils.equals treats two nulls as equal, so a message with a null name can
                // match an item whose name is also null.
                if (item != null && TextUtils.equals(msg.getName(), item.name)) {
                    return item.icon;
                }
            }
        }
        // Reached when no set held a matching item, giving -1.
        return iconId;
    }
}

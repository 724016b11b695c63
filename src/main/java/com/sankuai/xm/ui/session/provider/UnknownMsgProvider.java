/*
 * Builds the chat row for a message of a type the UI cannot display, showing a fixed
 * unsupported-type notice in place of its content. getMessageLayoutConfig uses the text layout and
 * the same side rule as text messages: the sender's own messages get position 4, all others 0.
 * newView inflates the layout, stores the holder in the view's tag and keeps the Context in a
 * field. bindView then uses that Context for the notice string and for any web view it opens, so
 * newView must come first. Message clicks and long clicks are overridden with empty bodies, so the
 * row reacts only through its link and long-press listeners.
 */
package com.sankuai.xm.ui.session.provider;

import android.content.Context;
import com.sankuai.xm.ui.session.provider.UnknownMsgProvider.TextMsgViewHolder;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.chatkit.widget.LinkTextView;
import com.sankuai.xm.chatkit.widget.QuoteLinkTextView;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.UNKnownMessage;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.OnTextLinkClickListener;

/**
 * 未知类型消息
 */
public class UnknownMsgProvider extends BaseMsgProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context from the most recent newView call; bindView and the link listener both rely on it
     * being set.
     */
    private Context mContext;

    public UnknownMsgProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e53100316bb81c0b5e4b3b0be4e98d11", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e53100316bb81c0b5e4b3b0be4e98d11", new Class[0], Void.TYPE);
        }
    }

    @Override
    public MessageLayoutConfig getMessageLayoutConfig(Object message, long myUid) {
        if (PatchProxy.isSupport(new Object[]{message, new Long(myUid)}, this, changeQuickRedirect, false, "56958753dd15e6ccd4f5de91afc47be5", 4611686018427387904L, new Class[]{Object.class, Long.TYPE}, MessageLayoutConfig.class)) {
            return (MessageLayoutConfig) PatchProxy.accessDispatch(new Object[]{message, new Long(myUid)}, this, changeQuickRedirect, false, "56958753dd15e6ccd4f5de91afc47be5", new Class[]{Object.class, Long.TYPE}, MessageLayoutConfig.class);
        }
        MessageLayoutConfig layoutConfig = new MessageLayoutConfig();
        layoutConfig.setContentResId(R.layout.xmui_chatmsg_text_content);
        if (((IMMessage) message).getFromUid() == myUid) {
            // The cast requires an IMMessage; the current user's own messages get position 4.
            layoutConfig.setPosition(4);
        } else {
            layoutConfig.setPosition(0);
        }
        return layoutConfig;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup, int style) {
        if (PatchProxy.isSupport(new Object[]{context, viewGroup, new Integer(style)}, this, changeQuickRedirect, false, "2ab3aff364cd27f3245d2faaf329b3ea", 4611686018427387904L, new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, viewGroup, new Integer(style)}, this, changeQuickRedirect, false, "2ab3aff364cd27f3245d2faaf329b3ea", new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class);
        }
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.xmui_chatmsg_text_content, viewGroup);
        TextMsgViewHolder viewHolder = new TextMsgViewHolder();
        viewHolder.mLinkTv = view.findViewById(R.id.xmui_tv_chat_txt_msg);
        // bindView finds the holder only through this tag, so it needs a view made by newView.
        view.setTag(viewHolder);

        int horMargin = context.getResources().getDimensionPixelOffset(R.dimen.xmui_chat_msg_content_padding);
        int topBottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.xmui_chat_msg_text_padding_top);
        // Style 0 picks the left bubble and any other value the right one; the text is black
        // either way.
        switch (style) {
            case 0:
                // The bubble background is set on the whole inflated view here, not on the text
                // view.
                view.setBackgroundResource(R.drawable.xmui_selector_chat_text_msg_bg_left);
                viewHolder.mLinkTv.setPadding(horMargin, topBottomMargin, horMargin, topBottomMargin);
                viewHolder.mLinkTv.setTextColor(context.getResources().getColor(R.color.xmui_text_color_black));
                break;
            default:
                view.setBackgroundResource(R.drawable.xmui_selector_chat_text_msg_bg_right);
                viewHolder.mLinkTv.setPadding(horMargin, topBottomMargin, horMargin, topBottomMargin);
                viewHolder.mLinkTv.setTextColor(context.getResources().getColor(R.color.xmui_text_color_black));
                break;
        }
        return view;
    }

    @Override
    public void bindView(View view, final int position, final Object message) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(position), message}, this, changeQuickRedirect, false, "51bb7b7d5dbdb323c5b3da40d03588dd", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(position), message}, this, changeQuickRedirect, false, "51bb7b7d5dbdb323c5b3da40d03588dd", new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // A view without a holder tag is left as it is, with no text and no listeners.
        TextMsgViewHolder holder = (TextMsgViewHolder) view.getTag();
        if (holder != null) {
            // The message's own content is never shown; every unknown message reads the same
            // string resource.
            setLinkText(holder, mContext.getString(R.string.sdkchat_send_message_error_unsupport_msg_type));
            holder.mLinkTv.setOnLinkClickListener(new LinkTextView.OnLinkClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLinkClick(String url) {
                    if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "40d5c83e62683070130a1556e558e88b", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "40d5c83e62683070130a1556e558e88b", new Class[]{String.class}, Boolean.TYPE);
                    }
                    // Only the channel listener is asked; there is no tel: branch and no
                    // own-scheme check, so any URL it declines opens the web view.
                    OnTextLinkClickListener listener = ActionManager.getInstance().getOnTextLinkClickListener(((UNKnownMessage) message).getChannel());
                    boolean handled = false;
                    handled = (listener != null) ? listener.onLinkClick(mContext, url) : handled;
                    if (!handled) {
                        // Started from the Context saved by newView rather than from the bound
                        // view's own Context.
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("link_url", url);
                        mContext.startActivity(intent);
                    }
                    // Always reports the click as consumed.
                    return true;
                }
            });

            holder.mLinkTv.setOnLongLinkClickListener(new LinkTextView.OnLinkLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLinkLongClick(Object message) {
                    return false;
                }
            });
            holder.mLinkTv.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "42f7f144ddcd4120d5e1f339d6ff4884", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "42f7f144ddcd4120d5e1f339d6ff4884", new Class[]{View.class}, Boolean.TYPE);
                    }
                    // Consumes every long press on the text view, so nothing further happens on
                    // it.
                    return true;
                }
            });
        }
    }

    /**
     * Sets the text as given, with no markup parsing and no link colors.
     */
    private void setLinkText(TextMsgViewHolder viewHolder, CharSequence content) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, content}, this, changeQuickRedirect, false, "f8b837191b9278c516162390691297d2", 4611686018427387904L, new Class[]{TextMsgViewHolder.class, CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, content}, this, changeQuickRedirect, false, "f8b837191b9278c516162390691297d2", new Class[]{TextMsgViewHolder.class, CharSequence.class}, Void.TYPE);
            return;
        }
        viewHolder.mLinkTv.setText(content);
    }

    /**
     * One holder per inflated view, reached through the view's tag.
     */
    class TextMsgViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public QuoteLinkTextView mLinkTv;
    }

    @Override
    public void onMsgClick(View view, Object o) {

    }

    @Override
    public void onMsgLongClick(View view, Object o) {

    }
}

/*
 * Builds and fills the chat row for a text message, turning its markup into tappable links.
 * getMessageLayoutConfig picks the content layout and the side of the row by comparing the
 * sender's uid with myUid. newView inflates that layout, keeps the text view in a holder stored as
 * the view's tag, and saves the MarkupParser and the style in fields. bindView reads the holder
 * back, sets the text through setLinkText and wires the tap and long-press listeners, so newView
 * must run before bindView or the text is set without markup parsing. Every method first asks
 * PatchProxy and, when it reports support, returns its dispatched result instead of running the
 * body.
 */
package com.sankuai.xm.ui.session.provider;

import android.content.Context;
import com.sankuai.xm.ui.session.provider.TextMsgProvider.TextMsgViewHolder;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.chatkit.widget.LinkTextView;
import com.sankuai.xm.chatkit.widget.QuoteLinkTextView;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.OnTextLinkClickListener;
import com.sankuai.xm.ui.processors.MarkupParser;

/**
 * 文本消息
 */
public class TextMsgProvider extends BaseMsgProvider {
    /**
     * Shared by every PatchProxy call in this class; when isSupport accepts a call, accessDispatch
     * runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by newView; while null, setLinkText shows the raw text with no links parsed.
     */
    private MarkupParser markupParser;
    /**
     * Style of the most recent newView call, held once for the whole provider, not per view;
     * setLinkText reads it to choose the link color.
     */
    private int mStyle;

    /**
     * URLs with this prefix still reach the channel listener, but they never fall through to the
     * web view.
     */
    private static final String LINK_DX_SCHEME = "mtdaxiang://";

    public TextMsgProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f62ae8e91b7c858f95610c510cdadf84", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f62ae8e91b7c858f95610c510cdadf84", new Class[0], Void.TYPE);
        }
    }

    @Override
    public MessageLayoutConfig getMessageLayoutConfig(Object message, long myUid) {
        if (PatchProxy.isSupport(new Object[]{message, new Long(myUid)}, this, changeQuickRedirect, false, "ec6c731a6802c5beebbbc486acf05f77", 4611686018427387904L, new Class[]{Object.class, Long.TYPE}, MessageLayoutConfig.class)) {
            return (MessageLayoutConfig) PatchProxy.accessDispatch(new Object[]{message, new Long(myUid)}, this, changeQuickRedirect, false, "ec6c731a6802c5beebbbc486acf05f77", new Class[]{Object.class, Long.TYPE}, MessageLayoutConfig.class);
        }
        MessageLayoutConfig layoutConfig = new MessageLayoutConfig();
        layoutConfig.setContentResId(R.layout.xmui_chatmsg_text_content);
        // Messages sent by the current user get position 4 and all others get position 0; the cast
        // requires an IMMessage.
        if (((IMMessage) message).getFromUid() == myUid) {
            layoutConfig.setPosition(4);
        } else {
            layoutConfig.setPosition(0);
        }
        return layoutConfig;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup, int style) {
        if (PatchProxy.isSupport(new Object[]{context, viewGroup, new Integer(style)}, this, changeQuickRedirect, false, "5f54719c38ae7fae48f4ab979d62ef02", 4611686018427387904L, new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, viewGroup, new Integer(style)}, this, changeQuickRedirect, false, "5f54719c38ae7fae48f4ab979d62ef02", new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class);
        }
        // Cached for setLinkText, which parses markup only once this field is set.
        markupParser = MarkupParser.getInstance(context);

        View view = LayoutInflater.from(context).inflate(R.layout.xmui_chatmsg_text_content, viewGroup);
        TextMsgViewHolder viewHolder = new TextMsgViewHolder();
        // The holder keeps the text view so that bindView can reach it through the tag without
        // another findViewById.
        viewHolder.mLinkTv = view.findViewById(R.id.xmui_tv_chat_txt_msg);

        // bindView finds the holder only through this tag, so any view given to bindView must come
        // from newView.
        view.setTag(viewHolder);
        mStyle = style;

        // Pixel paddings from the chatkit dimensions: the same value left and right, and another
        // top and bottom, for both styles.
        int horMargin = context.getResources().getDimensionPixelOffset(com.sankuai.xm.chatkit.R.dimen.xmui_chat_msg_content_padding);
        int topBottomMargin = context.getResources().getDimensionPixelOffset(com.sankuai.xm.chatkit.R.dimen.xmui_chat_msg_text_padding_top);
        // Style 0 gets the left bubble and left text color; any other value, such as 4, falls to
        // the right bubble and color.
        switch (style) {
            case 0:
                viewHolder.mLinkTv.setBackgroundResource(R.drawable.xmui_selector_chat_text_msg_bg_left);
                viewHolder.mLinkTv.setPadding(horMargin, topBottomMargin, horMargin, topBottomMargin);
                viewHolder.mLinkTv.setTextColor(context.getResources().getColor(R.color.xmui_chat_msg_text_color_left));
                break;
            default:
                viewHolder.mLinkTv.setBackgroundResource(R.drawable.xmui_selector_chat_text_msg_bg_right);
                viewHolder.mLinkTv.setPadding(horMargin, topBottomMargin, horMargin, topBottomMargin);
                viewHolder.mLinkTv.setTextColor(context.getResources().getColor(R.color.xmui_chat_msg_text_color_right));
                break;
        }
        return view;
    }

    @Override
    public void bindView(final View view, final int position, final Object message) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(position), message}, this, changeQuickRedirect, false, "b0db7766b08dd1b8c91336b0f6e0ecb0", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(position), message}, this, changeQuickRedirect, false, "b0db7766b08dd1b8c91336b0f6e0ecb0", new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        TextMsgViewHolder holder = (TextMsgViewHolder) view.getTag();
        // The cast requires a TextMessage; the raw text is run through the markup parser in
        // setLinkText.
        String contentStr = ((TextMessage) message).getText();
        setLinkText(view, holder, contentStr);
        if (holder != null) {

            // A replacement listener is set on each bind, so a recycled view always acts on the
            // message most recently bound to it.
            holder.mLinkTv.setOnLinkClickListener(new LinkTextView.OnLinkClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLinkClick(String url) {
                    if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "7a27632cda6e6bbf4d4ae908cc8512cd", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "7a27632cda6e6bbf4d4ae908cc8512cd", new Class[]{String.class}, Boolean.TYPE);
                    }
                    // handled records whether the channel's listener took the URL; only a non-tel
                    // URL that nobody handled opens the web view.
                    boolean handled = false;
                    // For example, tel:10086 goes only to onNumberClick, and nothing else happens
                    // if no listener takes it.
                    if (url.startsWith("tel:")) {
                        // The listener is looked up by the message's channel; with no listener
                        // registered, handled stays false.
                        OnTextLinkClickListener listener = ActionManager.getInstance().getOnTextLinkClickListener(((TextMessage) message).getChannel());
                        handled = (listener != null) ? listener.onNumberClick(view.getContext(), url) : false;
                    } else {
                        OnTextLinkClickListener listener = ActionManager.getInstance().getOnTextLinkClickListener(((TextMessage) message).getChannel());
                        handled = (listener != null) ? listener.onLinkClick(view.getContext(), url) : false;
                        // links with the app's own scheme are never opened in the web view
                        handled = (url.startsWith(LINK_DX_SCHEME)) ? true : handled;
                        if (!handled) {
                            // For example, a plain https URL with no listener for the channel
                            // opens WebViewActivity, which receives the URL under the extra key
                            // link_url.
                            Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                            intent.putExtra("link_url", url);
                            view.getContext().startActivity(intent);
                        }
                    }
                    // Always reports the click as consumed, whether or not anything handled it.
                    return true;
                }
            });

            holder.mLinkTv.setOnLongLinkClickListener(new LinkTextView.OnLinkLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLinkLongClick(Object o) {
                    if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "431c59499eb6a35255d9675989b86707", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "431c59499eb6a35255d9675989b86707", new Class[]{Object.class}, Boolean.TYPE);
                    }
                    // Long-pressing a link leads to the same action as long-pressing the message,
                    // then returns false.
                    if (message instanceof TextMessage) {
                        onMsgLongClick(view, message);
                    }
                    return false;
                }
            });
            holder.mLinkTv.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c3ecef166afb4ac972d47ce796f8a8d1", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c3ecef166afb4ac972d47ce796f8a8d1", new Class[]{View.class}, Boolean.TYPE);
                    }
                    // Consumes every plain long press on the text view, so Android takes no
                    // further long-click action on it.
                    return true;
                }
            });
        }
    }

    private void setLinkText(View view, TextMsgViewHolder viewHolder, CharSequence content) {
        if (PatchProxy.isSupport(new Object[]{view, viewHolder, content}, this, changeQuickRedirect, false, "f40e7c75d9fe122e92350e731ae40bb7", 4611686018427387904L, new Class[]{View.class, TextMsgViewHolder.class, CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, viewHolder, content}, this, changeQuickRedirect, false, "f40e7c75d9fe122e92350e731ae40bb7", new Class[]{View.class, TextMsgViewHolder.class, CharSequence.class}, Void.TYPE);
            return;
        }
        // Without a parser, which means newView has not run yet, the text is set as given.
        if (markupParser != null) {
            // Style 0 uses the out link color and any other style uses the in link color;
            // underlining comes from a boolean resource.
            if (mStyle == 0) {
                markupParser.setLinkColor(view.getContext().getResources().getColor(R.color.xmui_chat_out_link_message_color));
            } else {
                markupParser.setLinkColor(view.getContext().getResources().getColor(R.color.xmui_chat_in_link_message_color));
            }
            boolean hasUnderLine = view.getContext().getResources().getBoolean(R.bool.xmui_chat_msg_link_underline);
            markupParser.setHasUnderLine(hasUnderLine);
            viewHolder.mLinkTv.setText(markupParser.parse(content));
        } else {
            viewHolder.mLinkTv.setText(content);
        }
    }

    /**
     * One holder per inflated view, reached through the view's tag.
     */
    class TextMsgViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public QuoteLinkTextView mLinkTv;
    }
}

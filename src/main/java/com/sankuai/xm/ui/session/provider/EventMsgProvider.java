/*
 * Renders event messages as a single link-aware text block. getMessageLayoutConfig returns the
 * event layout with a fixed position whatever the sender. newView stores the Context and a
 * MarkupParser in fields, inflates the layout, applies a device-specific padding fix and tags a
 * holder; bindView installs a link click handler and sets the parsed text. mContext and
 * markupParser are shared by every view this provider creates and are only assigned in newView, so
 * binding and link clicks depend on newView having run first. A click goes first to a
 * channel-specific listener from ActionManager, and links left unhandled open WebViewActivity.
 */
package com.sankuai.xm.ui.session.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.chatkit.widget.LinkTextView;
import com.sankuai.xm.im.message.bean.EventMessage;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.OnTextLinkClickListener;
import com.sankuai.xm.ui.processors.MarkupParser;

/**
 * 弱提示消息
 */
public class EventMsgProvider extends BaseMsgProvider {

    /**
     * Links starting with this prefix always count as handled and never open the web page.
     */
    private static final String LINK_DX_SCHEME = "mtdaxiang://";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are overwritten on every newView call, so the latest Context passed in is the
     * one used by all bound views.
     */
    private MarkupParser markupParser;
    private Context mContext;

    /**
     * Holder cached as the view tag so bindView can reach the link text view without searching.
     */
    private class EventMsgViewHolder{
        public static ChangeQuickRedirect changeQuickRedirect;
        public LinkTextView mLinkTv;
    }

    public EventMsgProvider(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0f117b9f683569d71611ee6dab49df6", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0f117b9f683569d71611ee6dab49df6", new Class[0], Void.TYPE);
		}
    }

    @Override
    public MessageLayoutConfig getMessageLayoutConfig(Object message, long locId) {
		if (PatchProxy.isSupport(new Object[]{message, new Long(locId)}, this, changeQuickRedirect, false, "cadc5d8e2d436f01e9533f8111c1774b", 4611686018427387904L, new Class[]{Object.class, Long.TYPE}, MessageLayoutConfig.class)) {
			return (MessageLayoutConfig) PatchProxy.accessDispatch(new Object[]{message, new Long(locId)}, this, changeQuickRedirect, false, "cadc5d8e2d436f01e9533f8111c1774b", new Class[]{Object.class, Long.TYPE}, MessageLayoutConfig.class);
		}
        MessageLayoutConfig messageLayoutConfig = new MessageLayoutConfig();
        messageLayoutConfig.setContentResId(R.layout.xmui_chatmsg_event_content);
        // Every event message gets position 8; locId and the sender are not consulted.
        messageLayoutConfig.setPosition(8);
        return messageLayoutConfig;
    }

    /**
     * 创建View
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup, int type) {
		if (PatchProxy.isSupport(new Object[]{context, viewGroup, new Integer(type)}, this, changeQuickRedirect, false, "ca773d1ec7078ac4f0445fbae889e623", 4611686018427387904L, new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{context, viewGroup, new Integer(type)}, this, changeQuickRedirect, false, "ca773d1ec7078ac4f0445fbae889e623", new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class);
		}
        // Assigned before correctPaddingAndLineSpace runs, because that method returns early while
        // mContext is null.
        this.mContext=context;
        markupParser = MarkupParser.getInstance(context);
        View view = LayoutInflater.from(context).inflate(R.layout.xmui_chatmsg_event_content, viewGroup);
        EventMsgViewHolder eventMsgViewHolder = new EventMsgViewHolder();
        eventMsgViewHolder.mLinkTv = (LinkTextView) view.findViewById(R.id.xmui_tv_chat_event_text);
        // Runs before the tag is set and only changes padding on the inflated view.
        correctPaddingAndLineSpace(view);
        view.setTag(eventMsgViewHolder);
        return view;
    }

    /**
     * 绑定数据
     */
    @Override
    public void bindView(View view, int type, final Object message) {
		if (PatchProxy.isSupport(new Object[]{view, new Integer(type), message}, this, changeQuickRedirect, false, "f2d6fb604b8866feef2cc265b620c933", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view, new Integer(type), message}, this, changeQuickRedirect, false, "f2d6fb604b8866feef2cc265b620c933", new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE);
			return;
		}
        EventMsgViewHolder eventMsgViewHolder = (EventMsgViewHolder) view.getTag();
        // With no holder tag nothing is bound and the view keeps its earlier content.
        if (eventMsgViewHolder != null) {
            //开启链接
            eventMsgViewHolder.mLinkTv.setOnLinkClickListener(new LinkTextView.OnLinkClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public boolean onLinkClick(String linkUrl) {
					if (PatchProxy.isSupport(new Object[]{linkUrl}, this, changeQuickRedirect, false, "31facc496e6c20c44f055f83c41dc930", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
						return (Boolean) PatchProxy.accessDispatch(new Object[]{linkUrl}, this, changeQuickRedirect, false, "31facc496e6c20c44f055f83c41dc930", new Class[]{String.class}, Boolean.TYPE);
					}
                    // handle starts false; the channel listener may set it, a link with the custom
                    // scheme forces it true, and only a value still false opens the web page.
                    boolean handle = false;
                    OnTextLinkClickListener onTextLinkClickListener;
                    // The listener is looked up by the message's channel at click time, not at
                    // bind time, so a listener registered after binding still receives clicks.
                    onTextLinkClickListener = ActionManager.getInstance().getOnTextLinkClickListener(((EventMessage) message).getChannel());
                    if (onTextLinkClickListener != null) {
                        handle = onTextLinkClickListener.onLinkClick(mContext, linkUrl);
                    }
                    // Checked after the listener runs, so a custom-scheme link is reported handled
                    // even when the listener returned false.
                    if (linkUrl != null && linkUrl.startsWith(LINK_DX_SCHEME)) {
                        handle = true;
                    }
                    // E.g. a plain web link with no channel listener opens WebViewActivity with
                    // the URL in the "link_url" extra, and the method returns false.
                    if (!handle) {
                        Intent connectIntent = new Intent(mContext, WebViewActivity.class);
                        connectIntent.putExtra("link_url", linkUrl);
                        mContext.startActivity(connectIntent);
                    }
                    return handle;
                }
            });
            //显示文本内容
            setLinkText(eventMsgViewHolder, ((EventMessage) message).getText());
        }
    }

    /**
     * Uses the shared parser when newView has created one, otherwise shows the raw text unchanged.
     */
    private void setLinkText(EventMsgViewHolder eventMsgViewHolder, CharSequence text) {
		if (PatchProxy.isSupport(new Object[]{eventMsgViewHolder, text}, this, changeQuickRedirect, false, "7e2ba148ea86533ec9d18db39d33b15a", 4611686018427387904L, new Class[]{EventMsgViewHolder.class, CharSequence.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{eventMsgViewHolder, text}, this, changeQuickRedirect, false, "7e2ba148ea86533ec9d18db39d33b15a", new Class[]{EventMsgViewHolder.class, CharSequence.class}, Void.TYPE);
			return;
		}
        if (markupParser != null) {
            //如果设置业务支持超链接开关，则在事件消息中显示下划线
            markupParser.setHasUnderLine(mContext.getResources().getBoolean(R.bool.xmui_chat_msg_link_underline));
            // Underline and color are reset on the shared parser before each parse, so they come
            // from resources every time rather than from an earlier caller's settings.
            markupParser.setLinkColor(mContext.getResources().getColor(R.color.xmui_chat_in_link_message_color));
            eventMsgViewHolder.mLinkTv.setText(markupParser.parse(text));
        } else {
            eventMsgViewHolder.mLinkTv.setText(text);
        }
    }

    //特殊机型适配
    private void correctPaddingAndLineSpace(View itemView){
		if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "8436ffa17f62da662100827256c574ca", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "8436ffa17f62da662100827256c574ca", new Class[]{View.class}, Void.TYPE);
			return;
		}
        // Guards against being called before a Context has been stored.
        if(itemView == null || mContext == null){
            return;
        }
        // OPPO、vivo 机型在 API 21-22 上修正底部padding
        if(Build.MANUFACTURER.contains("OPPO") || Build.MANUFACTURER.contains("vivo")){
            // The range above KITKAT_WATCH and below M covers API 21 and 22 only; there three
            // sides get the event padding dimension (truncated to int) and the bottom is set to 0.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                int padding = (int)mContext.getResources().getDimension(R.dimen.xmui_chat_msg_event_text_padding);
                itemView.setPadding(padding, padding, padding, 0);
            }
        }
    }
}

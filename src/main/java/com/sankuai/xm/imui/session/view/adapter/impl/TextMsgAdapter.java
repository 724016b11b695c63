/*
 * Renders text messages into a LinkTextView. createView inflates the layout and stores a holder as
 * the tag, and bindView reads that holder back. bindView then wires the click and long-click
 * listeners, applies text styling and sets the parsed text. parse configures a MarkupParser from
 * the session's common adapter. While an AI stream is running it shows the partial text plus
 * "...", and otherwise it may add a FoldProcessor for long text. The cache flag
 * TEXT_MSG_IS_CLICK_UNFOLD is shared between textNeedFold, the fold-span click handler and
 * bindView.
 */
package com.sankuai.xm.imui.session.view.adapter.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.common.processors.FoldProcessor;
import com.sankuai.xm.imui.common.processors.MarkupParser;
import com.sankuai.xm.imui.common.processors.ProcessorManager;
import com.sankuai.xm.imui.common.util.AIStreamUtils;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.sankuai.xm.imui.common.view.LinkTextView;
import com.sankuai.xm.imui.session.SessionContext;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.ICommonTextAdapter;
import com.sankuai.xm.imui.session.view.adapter.ITextMsgAdapter;

import java.util.HashSet;
import java.util.Set;

public class TextMsgAdapter extends BaseMsgAdapter implements ITextMsgAdapter {
    /**
     * Robust patch hook: when a patch covers a method, PatchProxy.isSupport is true and each
     * method below returns the patch's result through accessDispatch instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2378505997094107793L);
    }

    /**
     * Folds only text longer than 200 characters that has not been unfolded yet. For example, a
     * 250-character non-AI message folds when the session's isTextFoldForTooLong param is on, and
     * stops folding once the unfold flag is set. Callers must pass a message with a non-null raw
     * message and text; parse checks both before calling.
     */
    private boolean textNeedFold(UIMessage<TextMessage> uiMessage) {
        if (PatchProxy.isSupport(new Object[]{uiMessage}, this, changeQuickRedirect, 6652314)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{uiMessage}, this, changeQuickRedirect, 6652314);
        }
        // The length is counted in UTF-16 chars, so text of exactly 200 chars does not fold.
        boolean textToLong = uiMessage.getRawMsg().getText().length() > 200 && !uiMessage.cache().getBoolean("TEXT_MSG_IS_CLICK_UNFOLD", false);
        if (textToLong) {
            if (AIStreamUtils.isAIMsg(uiMessage)) {
                // AI messages fold unless their addition has just finished.
                return !AIStreamUtils.isAiAdditionAndJustOver(uiMessage);
            } else {
                return SessionContext.obtain(getContext()).getParams().isTextFoldForTooLong();
            }
        } else {
            return false;
        }
    }

    @Override
    public void bindView(View convertView, UIMessage<TextMessage> uiMessage) {
        if (PatchProxy.isSupport(new Object[]{convertView, uiMessage}, this, changeQuickRedirect, 11093917)) {
            PatchProxy.accessDispatch(new Object[]{convertView, uiMessage}, this, changeQuickRedirect, 11093917);
            return;
        }
        TextMessageViewHolder tag = (TextMessageViewHolder) convertView.getTag();
        // Clears the unfold state on every bind, so a rebound message is shown folded again
        // instead of keeping an earlier unfold.
        uiMessage.cache().remove("TEXT_MSG_IS_CLICK_UNFOLD");
        initLinkTextView(tag.mLinkTv, uiMessage);
        bindViewCommonText(tag.mLinkTv, uiMessage);
    }

    @NonNull
    @Override
    public View createView(Context context, UIMessage<TextMessage> uiMessage, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{context, uiMessage, parent}, this, changeQuickRedirect, 14933985)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, uiMessage, parent}, this, changeQuickRedirect, 14933985);
        }
        // With a non-null parent, inflate attaches the layout to parent and returns parent itself,
        // so the tag and the lookup below apply to that container.
        View view = LayoutInflater.from(context).inflate(a.d(R.layout.xm_sdk_chat_text_msg), parent);
        TextMessageViewHolder holder = new TextMessageViewHolder();
        // bindView later reads this holder back from the tag to reach the text view.
        holder.mLinkTv = view.findViewById(R.id.xm_sdk_tv_chat_txt_msg);
        view.setTag(holder);
        return view;
    }

    public void initLinkTextView(LinkTextView view, UIMessage<TextMessage> msg) {
        if (PatchProxy.isSupport(new Object[]{view, msg}, this, changeQuickRedirect, 1877744)) {
            PatchProxy.accessDispatch(new Object[]{view, msg}, this, changeQuickRedirect, 1877744);
            return;
        }
        if (view != null) {
            // The common adapter is looked up once and captured by both listeners below.
            final ICommonAdapter iCommonAdapter = SessionContext.obtainCommonAdapter(view);
            view.setOnLinkClickListener(new LinkTextView.OnLinkClickListener() {
                @Override
                public boolean onLinkClick(String url) {
                    if (iCommonAdapter != null) {
                        view.setTag(msg);
                        TextView tv = view.findViewById(R.id.xm_sdk_tv_chat_txt_msg);
                        // A click on the fold span is always consumed. Only the first such click
                        // sets the flag and re-parses, which makes textNeedFold return false so
                        // the full text appears.
                        if (FoldProcessor.isClickingFoldSpan(url, tv.getText())) {
                            if (!msg.cache().getBoolean("TEXT_MSG_IS_CLICK_UNFOLD", false)) {
                                msg.cache().putBoolean("TEXT_MSG_IS_CLICK_UNFOLD", true);
                                tv.setText(parse(view, msg));
                            }
                            return true;
                        }
                        // Any other link is handed to the common adapter, which decides whether
                        // the click is consumed.
                        return iCommonAdapter.onTextLinkClick(view, url);
                    }
                    // Without a common adapter the click is not consumed.
                    return false;
                }
            });
            view.setOnLongClickListener(ViewUtils.returnTrueLongClickListener);
            view.setOnLongLinkClickListener(new LinkTextView.OnLinkLongClickListener() {
                @Override
                public boolean onLinkLongClick(Object url) {
                    if (iCommonAdapter != null) {
                        // A long press on a link goes to the adapter together with the whole
                        // message.
                        return iCommonAdapter.onLongClick(view, msg);
                    }
                    return false;
                }
            });
            initViewCommonText(msg, view, iCommonAdapter);
        }
    }

    /**
     * Copies the color, pixel size and extra line spacing from the adapter. If the view or the
     * adapter is null, the view keeps its current style.
     */
    public void initViewCommonText(UIMessage<TextMessage> uiMessage, TextView view, ICommonAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{uiMessage, view, adapter}, this, changeQuickRedirect, 11910254)) {
            PatchProxy.accessDispatch(new Object[]{uiMessage, view, adapter}, this, changeQuickRedirect, 11910254);
            return;
        }
        if (null != view && null != adapter) {
            view.setTextColor(adapter.getTextColor(uiMessage));
            // COMPLEX_UNIT_PX takes the adapter's value as raw pixels, with no sp scaling.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.getTextFontSize(uiMessage));
            // The adapter value is added as extra spacing, and the multiplier 1.0 keeps the normal
            // line height.
            view.setLineSpacing(adapter.getLineSpacingExtra(uiMessage), 1.0F);
        }
    }

    /**
     * Returns "" when the message, its raw message or its text is null. Otherwise it returns the
     * markup-parsed text, using the defaults below when there is no view or adapter.
     */
    public CharSequence parse(TextView view, UIMessage<TextMessage> uiMessage) {
        if (PatchProxy.isSupport(new Object[]{view, uiMessage}, this, changeQuickRedirect, 14014026)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{view, uiMessage}, this, changeQuickRedirect, 14014026);
        }
        if (null != uiMessage && uiMessage.getRawMsg() != null && uiMessage.getRawMsg().getText() != null) {
            int linkColor = -1;
            boolean isUnderLine = true;
            Set<String> schemas = new HashSet<>();
            if (null != view) {
                ICommonTextAdapter adapter = SessionContext.obtainCommonAdapter(view);
                if (null != adapter) {
                    linkColor = adapter.getLinkColor(uiMessage);
                    isUnderLine = adapter.hasLinkTextUnderLine(uiMessage);
                    schemas = adapter.getTextLinkSchema();
                }
            }
            String originText = uiMessage.getRawMsg().getText();
            // Emoji size is set from the text-size dimension in pixels.
            MarkupParser markupParser = ProcessorManager.getInstance().markupParser()
                    .linkUnderLine(isUnderLine)
                    .linkColor(linkColor)
                    .linkSchemas(schemas)
                    .emojiSize(getContext().getResources().getDimensionPixelSize(R.dimen.xm_sdk_text_msg_text_size));
            // A streaming AI message takes precedence over folding. For example, an addition
            // "Hello" is shown as "Hello..." and no FoldProcessor is added.
            if (AIStreamUtils.isAiAdditionAndNotOver(getContext(), uiMessage)) {
                //正在力推中的AI消息
                originText = AIStreamUtils.getAiAddition(uiMessage) + "...";
            } else if (textNeedFold(uiMessage)) {
                //需要折叠的长文本消息
                markupParser.addProcessor(new FoldProcessor(linkColor, isUnderLine, getContext()));
            }

            return markupParser.parse(originText);
        }
        return "";
    }

    /**
     * Ignores a null view; otherwise it replaces the view's text with a fresh parse result.
     */
    public void bindViewCommonText(TextView view, UIMessage<TextMessage> message) {
        if (PatchProxy.isSupport(new Object[]{view, message}, this, changeQuickRedirect, 5866708)) {
            PatchProxy.accessDispatch(new Object[]{view, message}, this, changeQuickRedirect, 5866708);
            return;
        }
        if (view != null) {
            view.setText(parse(view, message));
        }
    }

    /**
     * Created in createView and kept as the container's tag so that bindView can find the text
     * view without searching.
     */
    public static final class TextMessageViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public LinkTextView mLinkTv;
    }
}

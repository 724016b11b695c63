/*
 * Renders an event message as a line of link-enabled text. bindView takes the display text from
 * the extra adapter when one is set, otherwise from the raw message, then runs it through a markup
 * parser. The parser is configured with link colour, underline and link schemas from the session's
 * common text adapter, and with the event text size for emoji. If isReEditable finds a recent
 * re-edit record for a message sent by the current user, a re-edit label is appended, and a
 * CancelProcessor is added to style it. mLinkTv is assigned in initViewExtra, and bindView relies
 * on it.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.EventMessage;
import com.sankuai.xm.im.utils.IMSharedPreference;
import com.sankuai.xm.imui.common.processors.CancelProcessor;
import com.sankuai.xm.imui.common.processors.MarkupParser;
import com.sankuai.xm.imui.common.processors.ProcessorManager;
import com.sankuai.xm.imui.common.util.IMUILog;
import com.sankuai.xm.imui.common.view.LinkTextView;
import com.sankuai.xm.imui.session.SessionContext;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ICommonTextAdapter;
import com.sankuai.xm.imui.session.view.adapter.IEventMsgAdapter;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class EventMsgView extends BaseCommonView<EventMessage, IEventMsgAdapter> {
    static {
        a.c(-8076578210794055828L);
    }

    public LinkTextView mLinkTv;

    public EventMsgView(Context context) {
        this(context, null);
    }

    public EventMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return a.d(R.layout.xm_sdk_chat_event_msg);
    }

    @Override
    public void bindView(UIMessage<EventMessage> msg) {
        try {
            super.bindView(msg);
            initLinkTextView(mLinkTv, msg);
            CharSequence text;

            if (mExtraAdapter != null) {
                text = mExtraAdapter.getShowText(msg);
            } else {
                text = mMsg.getRawMsg().getText();
            }

            // Defaults used when the session supplies no common text adapter: colour -1, underline
            // on and an empty schema set.
            int linkColor = -1;
            boolean hasUnderLine = true;
            Set<String> linkSchemas = new HashSet<>();
            ICommonTextAdapter commonTextAdapter = (ICommonTextAdapter) SessionContext.obtainCommonAdapter(this);
            if (commonTextAdapter != null) {
                linkColor = commonTextAdapter.getLinkColor(msg);
                hasUnderLine = commonTextAdapter.hasLinkTextUnderLine(msg);
                linkSchemas = commonTextAdapter.getTextLinkSchema();
            }
            CharSequence parseText;
            MarkupParser markupParser = ProcessorManager.getInstance().markupParser().linkUnderLine(hasUnderLine).linkColor(linkColor).linkSchemas(linkSchemas)
                    .emojiSize(getContext().getResources().getDimensionPixelSize(R.dimen.xm_sdk_event_msg_text_size));

            // The label is joined after two spaces. The CancelProcessor gets the same label
            // string, colour and underline flag, so it renders with the same link style as the
            // rest of the text.
            if (isReEditable(msg)) {
                text = text.toString() + "  " + mContext.getString(R.string.xm_sdk_msg_re_edit);
                CancelProcessor processor = new CancelProcessor();
                processor.setmReEditStr(mContext.getString(R.string.xm_sdk_msg_re_edit));
                processor.setmLinkColor(linkColor);
                processor.setmHasUnderLine(hasUnderLine);
                markupParser.addProcessor(processor);
            }
            parseText = markupParser.parse(text);
            mLinkTv.setText(parseText);
        } catch (Throwable e) {
            IMUILog.e("bindView exception:" + e);
        }
    }

    @Override
    public void initViewExtra(View content, UIMessage<EventMessage> msg) {
        mLinkTv = (LinkTextView) content;
        initLinkTextView(mLinkTv, msg);
    }

    /**
     * Looks up the key "Cancel_Re_Edit_" plus the message UUID, whose value is JSON holding
     * msgTimeStamp. A missing or empty value yields false without touching storage, and a parse
     * error yields false with the entry kept.
     */
    private boolean isReEditable(final UIMessage<EventMessage> msg) {
        try {
            if (msg.getRawMsg() == null) {
                return false;
            }
            String value = IMSharedPreference.getInstance().getString("Cancel_Re_Edit_" + msg.getRawMsg().getMsgUuid(), "");
            if (value.equals("")) {
                return false;
            }
            JSONObject jsonObject = new JSONObject(value);
            long timeStamp = jsonObject.optLong("msgTimeStamp");
            // Age is in whole minutes, truncated, so 359,999 ms gives 5 and still passes, while
            // 360,000 ms gives 6 and fails. A missing msgTimeStamp reads as 0, so the age is huge
            // and the check fails.
            long dealy = (System.currentTimeMillis() - timeStamp) / 60000;
            boolean reEditable = dealy >= 0 && dealy <= 5 && msg.getRawMsg().getFromUid() == IMClient.getInstance().getUid();
            // Entries that fail the age or sender check are deleted, so later binds of the same
            // message return early at the empty-value test.
            if (!reEditable) {
                IMSharedPreference.getInstance().remove("Cancel_Re_Edit_" + msg.getRawMsg().getMsgUuid());
            }
            return reEditable;
        } catch (Throwable e) {
            IMUILog.e("isReEditable exception:" + e);
            return false;
        }

    }
}

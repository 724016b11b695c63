/*
 * Shows a message's delivery state beside its bubble, as a sending spinner and a line of text that
 * reads as recalled, read, unread or partly read. Each bind re-inflates the spinner and lets the
 * status adapter, fetched once at construction, pick its drawable. Status updates and
 * opposite-status updates both rebuild the text through updateStatusText. After a status update
 * the code then decides whether the spinner replaces the text. The adapter decides whether the
 * text may show, its colour and what a tap does, while UIMessage fields choose the wording.
 */
package com.sankuai.xm.imui.common.view.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.sankuai.xm.imui.session.SessionContext;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ICommonStatusAdapter;

public class DefaultInnerMsgSideView extends AbstractMsgSideView {
    /**
     * Each method below passes this to PatchProxy.isSupport; when that reports support,
     * accessDispatch handles the call and the method body is skipped, except in the two chaining
     * constructors, which do not return.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1515421534662452598L);
    }

    /**
     * Null until the first onBindMsg, and replaced by a newly inflated spinner on every bind.
     */
    public ProgressBar mProgressBar;
    public TextView mStatusText;
    /**
     * Fetched once in the constructor and may be null; with no adapter, updateStatusText returns
     * at once and the spinner keeps its layout drawable.
     */
    public ICommonStatusAdapter mStatusAdapter;

    public DefaultInnerMsgSideView(Context context) {
        // Runs after the chained constructors have already inflated the layout, so a dispatch here
        // comes on top of that work.
        this(context, null);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15138530)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15138530);
        }
    }

    public DefaultInnerMsgSideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15539098)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15539098);
        }
    }

    public DefaultInnerMsgSideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] args = {context, attrs, new Integer(defStyle)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6802514)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6802514);
            return;
        }
        // Inflates into this view as the parent; the spinner is not part of this layout and only
        // appears in onBindMsg.
        RelativeLayout.inflate(context, Paladin.trace(R.layout.xm_sdk_msg_default_inner_side_layout), this);
        mStatusText = (TextView) findViewById(R.id.xm_sdk_status_text);
        mStatusAdapter = SessionContext.obtainCommonAdapter(this);
    }

    @Override
    public void onBindMsg(UIMessage msg) {
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8654635)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8654635);
            return;
        }
        super.onBindMsg(msg);
        // The old spinner is detached before a fresh one is inflated, so a recycled view never
        // holds two and findViewById below can find only the new one.
        ViewUtils.removeFromParent(mProgressBar);
        RelativeLayout.inflate(getContext(), Paladin.trace(R.layout.xm_sdk_chat_progress_bar), this);
        mProgressBar = (ProgressBar) findViewById(R.id.xm_sdk_progress_chat_msg_sending);
        if (mStatusAdapter != null) {
            int progressRes = mStatusAdapter.getProgressBarResource(getMessage());
            // A result of 0 means the adapter supplies no drawable, and the spinner keeps its
            // default.
            if (progressRes != 0) {
                mProgressBar.setIndeterminateDrawable(getResources().getDrawable(progressRes));
            }
        }
    }

    private void updateStatusText() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3403791)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3403791);
            return;
        }
        if (mStatusAdapter == null || getContext() == null) {
            return;
        }
        // Any visibility other than VISIBLE, including INVISIBLE, is turned into GONE and skips
        // the final empty-text check.
        if (mStatusAdapter.getMsgStatusVisibility(getMessage()) != View.VISIBLE) {
            mStatusText.setVisibility(View.GONE);
            return;
        }
        // The text is cleared first so that a branch setting no text leaves it empty, and the last
        // line then hides it instead of showing text from an earlier message.
        mStatusText.setText(null);
        mStatusText.setTextColor(mStatusAdapter.getMsgStatusTextColor(getMessage()));
        // This check comes first, so status 16 wins over every receipt branch and shows a disabled
        // recall-failure text.
        if (getMessage().getRawMsg().getMsgStatus() == 16) {
            //msg recall
            mStatusText.setVisibility(View.VISIBLE);
            mStatusText.setText(R.string.xm_sdk_recall_fail);
            mStatusText.setEnabled(false);
        } else if (IMUIManager.isSupportOpposite() && getMessage().getStyle() == 2) {
            //Support opposite
            mStatusText.setEnabled(true);
            // The listener is set again on each update and reads getMessage() at tap time, so it
            // always acts on the message bound now.
            mStatusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStatusAdapter.onMsgStatusClick(mStatusText, getMessage());
                }
            });
            // For category 2, opposite status 1 gives all-read, 3 gives part-read and any other
            // value gives all-unread; for other categories an unread count of 0 or -1 gives read
            // and 2 gives unread.
            if (getMessage().getRawMsg().getCategory() == 2) {
                if (getMessage().getOppositeStatus() == 1) {
                    mStatusText.setText(R.string.xm_sdk_msg_receipt_status_all_read);
                } else if (getMessage().getOppositeStatus() == 3) {
                    mStatusText.setText(R.string.xm_sdk_msg_receipt_status_part_read);
                } else {
                    mStatusText.setText(R.string.xm_sdk_msg_receipt_status_all_unread);
                }
            } else {
                if (getMessage().getOppositeUnreadCount() <= 0) {
                    mStatusText.setText(R.string.xm_sdk_msg_receipt_status_read);
                } else {
                    mStatusText.setText(R.string.xm_sdk_msg_receipt_status_unread);
                }
            }
        } else if (getMessage().getRawMsg().isReceipt()) {
            //message receipt
            mStatusText.setVisibility(View.VISIBLE);
            if (getMessage().getStyle() == 2) {
                //support msg receipt
                mStatusText.setEnabled(true);
                mStatusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStatusAdapter.onMsgStatusClick(mStatusText, getMessage());
                    }
                });
                // Only peer-service categories get text; any other category keeps the cleared text
                // and is hidden by the last line. Here only a count of exactly 0 reads as read, so
                // -1 or 3 both give unread.
                if (MessageUtils.isIMPeerService(getMessage().getRawMsg().getCategory())) {
                    if (getMessage().getUnReceiptCount() < 0) {
                        mStatusText.setText(R.string.xm_sdk_msg_receipt_status_unread);
                    } else if (getMessage().getUnReceiptCount() == 0) {
                        mStatusText.setText(R.string.xm_sdk_msg_receipt_status_read);
                    } else {
                        mStatusText.setText(R.string.xm_sdk_msg_receipt_status_unread);
                    }
                }
            } else {
                mStatusText.setEnabled(false);
                // A receipt message that is not style 2 shows a disabled read text only for status
                // 17; otherwise the text is empty and ends up hidden.
                if (getMessage().getRawMsg().getMsgStatus() == 17) {
                    mStatusText.setText(R.string.xm_sdk_msg_receipt_status_read);
                } else {
                    mStatusText.setText("");
                }
            }
        } else {
            mStatusText.setVisibility(View.GONE);
        }
        // Whether the text is empty decides the final result, overriding the earlier setVisibility
        // calls, and applies to both mStatusText and this side view; for example, the recall
        // branch has text and so stays visible.
        ViewUtils.setViewVisibility(!TextUtils.isEmpty(mStatusText.getText()) ? View.VISIBLE : View.GONE, mStatusText, this);
    }

    @Override
    public void onUpdateMsgStatus(UIMessage msg) {
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2392848)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2392848);
            return;
        }
        // The text is rebuilt first so that for status 14, which StatusMsgSideView marks as still
        // uploading, the spinner can replace it; other statuses leave the text as updateStatusText
        // set it.
        updateStatusText();
        if (getMessage().getRawMsg().getMsgStatus() == 14) {
            ViewUtils.setViewVisibility(View.VISIBLE, mProgressBar, this);
            ViewUtils.setViewVisibility(View.GONE, mStatusText);
        } else {
            ViewUtils.setViewVisibility(View.GONE, mProgressBar);
        }
    }

    @Override
    public void onUpdateOppositeStatus(UIMessage msg) {
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14588641)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14588641);
            return;
        }
        updateStatusText();
    }

}

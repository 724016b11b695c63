/*
 * Builds the forward panel shown during multi-selection, where a single click-throttled button
 * forwards the selected messages. Of the selected messages, only those that support forwarding are
 * kept, as copies with their extension cleared, and they are sent as a forward request event on
 * the session context. When only some can be forwarded, a dialog asks before sending; when none
 * can, a toast is shown instead. The button's enabled state and alpha follow whether the selection
 * is empty.
 */
package com.sankuai.xm.imui.session.widget;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.imui.session.SessionContext;
import com.sankuai.xm.imui.session.event.MsgListEvent;
import com.sankuai.xm.imui.session.view.SafeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发消息的工具面板
 */
public class MsgForwardWidget extends MsgMultiSelectWidget {

    static {
        a.c(-1345104769215196333L);
    }

    public RadioButton mForwardByOneBtn;

    public static final long CLICK_INTERVAL = 500L;
    /**
     * Time of the last accepted click in milliseconds; starting at 0 lets the first click pass the
     * interval check.
     */
    public long mPrevClick = 0L;

    public MsgForwardWidget() {
    }

    private void forwardMessages(List<IMMessage> messages) {
        if (CollectionUtils.isEmpty(messages)) {
            return;
        }
        List<IMMessage> copy = new ArrayList<>(messages.size());
        IMMessage singleMsg;
        for (IMMessage msg : messages) {
            // Unsupported messages are dropped, so copy can be shorter than messages; for example,
            // 3 selected with 1 unsupported gives 2 copies and leads to the confirmation dialog.
            if (MessageUtils.supportForward(msg)) {
                singleMsg = MessageUtils.getCopyMsg(msg);
                singleMsg.setExtension(null);
                copy.add(singleMsg);
            }
        }
        // An empty copy means no selected message can be forwarded, so nothing is dispatched.
        if (copy.size() == 0) {
            ToastUtils.showToast(getContext(), R.string.xm_sdk_msg_forward_by_one_not_support);
        } else if (messages.size() != copy.size()) {
            new SafeDialog.Builder(getContext())
                    .setMessage(R.string.xm_sdk_msg_forward_support_notice)
                    .setPositiveButton(R.string.xm_sdk_btn_send, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the forwardable subset is sent; the back button closes the
                            // dialog without forwarding.
                            doForward(copy);
                        }
                    })
                    .setNegativeButton(R.string.xm_sdk_btn_back, null)
                    .show();
        } else {
            doForward(copy);
        }
    }

    private void doForward(List<IMMessage> messages) {
        SessionContext.obtain(getContext()).dispatchEvent(MsgListEvent.RequestForwardMessage.obtain(messages));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(a.d(R.layout.xm_sdk_msg_forward_container_layout), parent, false);
        mForwardByOneBtn = (RadioButton) view.findViewById(R.id.sdk_sdk_btn_forward_by_one);
        if (mForwardByOneBtn != null) {
            mForwardByOneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentClick = System.currentTimeMillis();
                    // Clicks within 500 ms of the last accepted one are ignored; with clicks at
                    // 1000 and 1300 the second is dropped, while one at 1600 passes.
                    if (currentClick - mPrevClick < CLICK_INTERVAL) {
                        return;
                    }
                    mPrevClick = currentClick;
                    forwardMessages(getSelectedMessages());
                }
            });
        }
        return view;
    }

    @Override
    public void onSelectMessageChange(IMMessage message, boolean isCheck) {
        // Each branch also checks the current enabled state, so enabled and alpha change only when
        // the selection switches between empty and non-empty; this relies on onCreateView having
        // set mForwardByOneBtn.
        if (CollectionUtils.isEmpty(getSelectedMessages()) && mForwardByOneBtn.isEnabled()) {
            mForwardByOneBtn.setEnabled(false);
            mForwardByOneBtn.setAlpha(0.6f);
        } else if (!CollectionUtils.isEmpty(getSelectedMessages()) && !mForwardByOneBtn.isEnabled()) {
            mForwardByOneBtn.setEnabled(true);
            mForwardByOneBtn.setAlpha(1.0f);
        }
    }
}

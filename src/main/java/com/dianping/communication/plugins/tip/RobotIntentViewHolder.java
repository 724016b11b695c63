/*
 * Renders a robot-suggested answer as a chat row with two inline actions cut from the end of the
 * message body. The message ID doubles as the action state. An ID of "updateType_-1" or
 * "updateType_-2" shows fixed added or cancelled text. Any other ID shows the body with clickable
 * spans. Confirming calls editKnowledge asynchronously and, on a true result, rewrites the ID.
 * Cancelling rewrites it locally with no request. boundMessage records which message the holder
 * currently shows, so a late callback does not write into a row that has since been rebound to a
 * different message.
 */
package com.dianping.communication.plugins.tip;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.parrot.annotation.ExtraViewHolder;
import com.dianping.parrot.kit.commons.BaseMessageViewHolder;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.MerchantChatApi;
import unnamed.ChatCallback;
import unnamed.ToastUtils5;

/**
 * Registers this holder under link name RobotIntent with view type -5, using the same layout for
 * sent and received rows.
 */
@ExtraViewHolder(linkName = "RobotIntent",
        receiveLayoutIdToString = "R.layout.robot_intent_item_view",
        sendLayoutIdToString = "R.layout.robot_intent_item_view",
        viewType = "-5")
public class RobotIntentViewHolder<MESSAGE extends BaseMessage> extends BaseMessageViewHolder<MESSAGE> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4231865043735811697L);
    }

    public TextView tvContent;

    /**
     * Set at the start of every bind. The confirm callback compares it by identity with its own
     * message before touching tvContent.
     */
    private MESSAGE boundMessage;

    public RobotIntentViewHolder(View itemView, boolean isSend) {
        super(itemView, isSend);
        if (PatchProxy.isSupport(new Object[]{itemView, new Byte(isSend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2707473)) {
            PatchProxy.accessDispatch(new Object[]{itemView, new Byte(isSend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2707473);
            return;
        }
        // The layout must contain R.id.tvContent; every bind writes only to this view.
        tvContent = itemView.findViewById(R.id.tvContent);
    }

    @Override
    public void onBind(MESSAGE message) {
        if(PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 5337207)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 5337207);
            return;
        }
        boundMessage = message;
        // The message ID must be non-null, because equals is called on it directly. The two marker
        // IDs are the states written back by the click handlers below.
        if (message.getMessageId().equals("updateType_-1")) {
            tvContent.setText("已成功添加该答案");
        } else if (message.getMessageId().equals("updateType_-2")) {
            tvContent.setText("已取消添加该答案");
        } else {
            // The body must be at least ten characters long, because both action spans are cut
            // from its last ten characters.
            SpannableString spans = new SpannableString(message.getMessageBody());
            ClickableSpan clickableSpanDetermine = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    String pageInfoKey = AppUtil.generatePageInfoKey(this);
                    // Records a click event for the confirm action before the request is made.
                    Statistics.getChannel("cbg").writeModelClick(pageInfoKey, "b_cbg_f7kcz7gl_mc", null,"c_klntexcw");
                    MerchantChatApi requestService = new MerchantChatApi();
                    // The knowledge edit takes the robot ID, business ID, tip, summary and self ID
                    // from the message. The outcome arrives later through the callback, possibly
                    // after this holder has been recycled.
                    requestService.editKnowledge(message.intentRobotId(), message.getBizId(), message.getMessageTip(), message.getMessageSummary(), message.getSelfId(), new ChatCallback() {
                        @Override
                        public void result(DPObject obj) {
                            // When this check on the "success" entry is true, the ID change makes
                            // any later bind of this message show the added text even if the view
                            // is not updated now.
                            if (obj.s("success")) {
                                message.messageId("updateType_-1");
                                // Guards against recycling: if the holder now shows another
                                // message, only the model is updated.
                                if (boundMessage == message) {
                                    tvContent.setText("已成功添加该答案");
                                }
                            } else {
                                String dpErrorMsg = obj.B("msg");
                                try {
                                    // The context is cast to Activity for the toast. A
                                    // non-Activity context or any toast failure is caught and
                                    // printed, so the callback never throws.
                                    ToastUtils5.showDefault((Activity) tvContent.getContext(), dpErrorMsg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void error(String errorMsg) {
                            try {
                                // Transport failures show the error text behind a fixed prefix,
                                // with the same cast and catch as the failure branch above.
                                ToastUtils5.showDefault((Activity) tvContent.getContext(), "请求失败：" + errorMsg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void result(DPObject[] objs) {

                        }
                    });


                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Both actions are drawn in the same blue with no underline and no shadow,
                    // keeping link styling but not the default look.
                    ds.setColor(Color.parseColor("#3A8FFF"));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            ClickableSpan clickableSpanCancel = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    String pageInfoKey = AppUtil.generatePageInfoKey(this);
                    Statistics.getChannel("cbg").writeModelClick(pageInfoKey, "b_cbg_2n4al526_mc", null,"c_klntexcw");
                    // Cancel needs no server call. It updates the ID and the text directly, and
                    // because it runs from a click on the visible row, no boundMessage check is
                    // needed.
                    message.messageId("updateType_-2");
                    tvContent.setText("已取消添加该答案");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#3A8FFF"));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            // For a 20-character body, confirm covers characters 10 to 15 and cancel covers
            // characters 15 to 20, so together they take the last ten characters.
            spans.setSpan(clickableSpanDetermine,
                    spans.length() - 10,
                    spans.length() - 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spans.setSpan(clickableSpanCancel, spans.length() - 5,
                    spans.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvContent.setText(spans);
            // Without LinkMovementMethod, touches are not routed to the ClickableSpans and neither
            // action would fire.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}

package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitAudioInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.report.SessionClickStatisticsContext;
import com.sankuai.xm.log.MLog;

/**
 * Description: 语音消息view. Shows a speaker icon and the duration in seconds (e.g. 12"); while
 * the voice plays, startPlayAnim makes the icon pulse until stopPlayAnim. isPlaying tells which of
 * the two was called last, so a recycled row can be brought back to the right state.
 */
public class ChatVoiceMsgView extends BaseChatMsgView<BaseChatMsgView.Customizing> {
    public ImageView ivAnim = null;
    public TextView tvDuration = null;
    public boolean isPlaying = false;

    public ChatVoiceMsgView(Context context) {
        this(context, null);
    }

    public ChatVoiceMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatVoiceMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * style is assigned before initView, which picks the bubble background from it.
     */
    public ChatVoiceMsgView(Context context, int style) {
        super(context);
        this.style = style;
        initView();
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.xmui_chatmsg_voice_content;
    }

    private void initView() {
        super.initBaseView();
        switch (style) {
            case CHAT_MSG_STYLE_LEFT:
                rlContent.setBackgroundResource(R.drawable.xmui_selector_chat_text_msg_bg_left);
                break;
            default:
                rlContent.setBackgroundResource(R.drawable.xmui_selector_chat_text_msg_bg_right);
                break;
        }
        ivAnim = (ImageView) rlContent.findViewById(R.id.xmui_iv_chat_voice_anim);
        tvDuration = (TextView) rlContent.findViewById(R.id.xmui_tv_chat_voice_duration);
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionClickStatisticsContext.reportMsg(2);
                MLog.i("session_click", "%s::onClick::%s %s", TAG, 2, "MSG_VOICE");
                if (onMsgClickListener != null) {
                    onMsgClickListener.onMsgClick(ChatVoiceMsgView.this);
                }
            }
        });
        rlContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onMsgLongClickListener != null) {
                    onMsgLongClickListener.onMsgLongClick(ChatVoiceMsgView.this);
                }
                return true;
            }
        });
    }

    private void dealView() {
        dealTime();
        dealVCard();
        dealMessageStatues();
        if (message != null && message.body instanceof ChatKitAudioInfo) {
            ChatKitAudioInfo info = (ChatKitAudioInfo) message.body;
            tvDuration.setText(Math.max(info.duration, 0) + "\"");
        }
    }

    public void setMessage(ChatKitMessage chatKitMessage) {
        if (chatKitMessage == null) {
            return;
        }
        this.message = chatKitMessage;
        dealView();
    }

    public void startPlayAnim() {
        isPlaying = true;
        if (ivAnim == null) {
            return;
        }
        AlphaAnimation pulse = new AlphaAnimation(1.0f, 0.2f);
        pulse.setDuration(400);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        ivAnim.startAnimation(pulse);
    }

    public void stopPlayAnim() {
        isPlaying = false;
        if (ivAnim != null) {
            ivAnim.clearAnimation();
        }
    }
}

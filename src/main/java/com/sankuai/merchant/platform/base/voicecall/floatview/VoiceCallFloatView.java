/*
 * Shows a floating banner for a voice call in one of three states (ringing, rejected, not
 * answered), each with its own sub-layout, and hands user actions to a registered ContextHandler.
 * Construction inflates the layout, looks up the child views and wires click and fling handling.
 * show() stores the state and module id, then posts showContent so the text and the visible
 * sub-layout are set from the view's message queue. Taps on the answer image or the container map
 * to an action name chosen by the current state, the reject image calls onReject, and an upward
 * fling calls onClose. The ring impression and the answer and reject clicks log statistics events
 * carrying the stored message module id.
 */
package com.sankuai.merchant.platform.base.voicecall.floatview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.voicecall.VoiceCallState;

import java.util.HashMap;
import java.util.Map;

import unnamed.ContextHandler;
import unnamed.MerchantStatistics;
import unnamed.ShieldLogger;
import unnamed.UiUtils2;

public class VoiceCallFloatView extends FrameLayout implements View.OnClickListener {
    public TextView titleView;
    public TextView contentView;

    public LinearLayout ringLayout;
    public LinearLayout rejectLayout;
    public LinearLayout notAnsweredLayout;
    public ImageView answerImage;
    public ImageView rejectImage;

    /**
     * Starts at NONE, so a container tap before show() falls to the default branch of
     * getActionName and yields an empty action name.
     */
    public VoiceCallState callState = VoiceCallState.NONE;
    /**
     * May stay null; every use checks for null before calling it.
     */
    public ContextHandler callback;

    // 只响应第一次点击
    public boolean clicked = false;

    public View containerLayout;

    /**
     * Sent as message_module_id in every statistics map; it stays empty until show() sets it.
     */
    public String messageModuleId = "";

    public VoiceCallFloatView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceCallFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceCallFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);

        ringLayout = findViewById(R.id.layout_call_ring);
        rejectLayout = findViewById(R.id.layout_call_reject);
        notAnsweredLayout = findViewById(R.id.layout_call_not_answer);
        answerImage = findViewById(R.id.img_answer);
        rejectImage = findViewById(R.id.img_reject);
        containerLayout = findViewById(R.id.inner_msg_voice_call_float_view_ll);

        // Closes only on an upward fling that moves more than 50 pixels at over 500 pixels per
        // second; e.g. a touch going from y=200 to y=120 gives -80 and passes the distance check,
        // while a 30-pixel flick is ignored at any speed.
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float verticalDistance = e2.getY() - e1.getY();//滑动竖直方向距离
                if (verticalDistance < 0 && Math.abs(verticalDistance) > 50 && Math.abs(velocityY) > 500) {
                    // 向上滑动，关闭浮窗
                    closeView();
                    return true;
                }
                return false;
            }
        });
        // When the detector does not consume an event, the view's own touch handling still runs,
        // which is what lets the container's click listener receive taps.
        containerLayout.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    /**
     * Empty title or content falls back to built-in default text. The ring impression is logged
     * only when the caller passes isFirst.
     */
    private void showContent(String title, String content, boolean isFirst) {
        titleView.setText(TextUtils.isEmpty(title) ? "门店信息助手" : title);
        contentView.setText(TextUtils.isEmpty(content) ? "给您发来语音通话，协助您补充门店信息" : content);
        switch (callState) {
            case CALL_RING:
                showLayout(ringLayout);
                if (isFirst) {
                    MerchantStatistics.writeViewTagWithParams("b_merchant_8cgnqwfs_mv", getOceanMap(), "c_merchant_l0awe5hy");
                }
                break;
            case CALL_REJECT:
                showLayout(rejectLayout);
                break;
            case CALL_NOT_ANSWERED:
                showLayout(notAnsweredLayout);
                break;
            // Covers NONE and any other state by hiding all three sub-layouts.
            default:
                showLayout(null);
                break;
        }
    }

    /**
     * Hides all three sub-layouts before showing the requested one, so at most one is visible;
     * passing null leaves none shown.
     */
    private void showLayout(LinearLayout showLayout) {
        if (ringLayout != null) {
            ringLayout.setVisibility(GONE);
        }
        if (rejectLayout != null) {
            rejectLayout.setVisibility(GONE);
        }
        if (notAnsweredLayout != null) {
            notAnsweredLayout.setVisibility(GONE);
        }
        if (showLayout != null) {
            showLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * A null state is ignored and the previous content stays. The fields are set at once but the
     * UI update runs later and reads callState at that time, so if show(CALL_RING, isFirst=true)
     * is followed by show(CALL_REJECT) before the first post runs, both runs show the reject
     * layout and no ring impression is logged.
     */
    public void show(String title, String content, String messageModuleId, VoiceCallState voiceCallState, boolean isFirst) {
        if (voiceCallState == null) {
            return;
        }
        this.messageModuleId = messageModuleId;
        this.callState = voiceCallState;
        post(() -> showContent(title, content, isFirst));
    }

    public void setOnVoiceCallFloatViewCallback(ContextHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (clicked) {
            return;
        }
        clicked = true;
        int id = v.getId();
        // The answer image and a container tap share one path. The accept click event is logged
        // only for action "accept", which comes from the answer image or from a container tap
        // while ringing.
        if (id == R.id.img_answer || id == R.id.inner_msg_voice_call_float_view_ll) {
            String actionName = getActionName(id);
            if (callback != null) {
                callback.onAction(getContext(), actionName);
            }
            if ("accept".equals(actionName)) {
                MerchantStatistics.writeClickTagWithParams("b_merchant_pty2c1k6_mc", getOceanMap(), "c_merchant_l0awe5hy");
            }

        } else if (id == R.id.img_reject) {
            if (callback != null) {
                callback.onReject(getContext());
            }
            MerchantStatistics.writeClickTagWithParams("b_merchant_k6fd51it_mc", getOceanMap(), "c_merchant_l0awe5hy");
        }
    }

    /**
     * Traced by case: the answer image always gives "accept"; a container tap gives "accept" for
     * CALL_RING, "reject" for CALL_REJECT, "unanswered" for CALL_NOT_ANSWERED, and "" for any
     * other state. A null state keeps "accept".
     */
    private String getActionName(int id) {
        String actionName = "accept";
        if (id != R.id.img_answer) {
            if (callState != null) {
                switch (callState) {
                    case CALL_REJECT:
                        actionName = "reject";
                        break;
                    case CALL_NOT_ANSWERED:
                        actionName = "unanswered";
                        break;
                    case CALL_RING:
                        break;
                    default:
                        actionName = "";
                }
            }
        }
        return actionName;
    }

    /**
     * Only notifies the callback and logs; the view does not hide or remove itself here.
     */
    private void closeView() {
        if (callback != null) {
            callback.onClose(getContext());
        }
        ShieldLogger.instance.logVerbose("VoiceCallFloatView", "【closeView】: close view");
    }

    /**
     * A new map is built per event. If a getter throws, the warning is logged and the partly
     * filled map is returned; e.g. when getPoiId throws, only biz_acct_id is present.
     */
    private Map<String, Object> getOceanMap() {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("biz_acct_id", AppShellGlobal.getBizAcctId());
            map.put("poi_id", UiUtils2.getPoiId());
            map.put("message_module_id", messageModuleId);
        } catch (Exception e) {
            ShieldLogger.instance.logWarn("VoiceCallFloatView", "【getOceanMap】: " + e.getMessage());
        }
        return map;
    }

    private void bindClickListeners() {
        answerImage.setOnClickListener(this);
        rejectImage.setOnClickListener(this);
        containerLayout.setOnClickListener(this);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout. This
     * has to run before initViews so findViewById can find them, and initViews has to run before
     * bindClickListeners, which dereferences the fields it sets.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.inner_msg_voice_call_float_view, this, true);
        initViews();
        bindClickListeners();
    }

}

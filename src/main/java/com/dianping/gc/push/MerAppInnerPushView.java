/*
 * Base class for an in-app push banner; each subclass supplies a layout and a click action.
 * Construction loads the push message for pushKey, plays the chosen sound or vibration, inflates
 * the subclass layout and schedules auto-dismiss on the main thread. Attaching to a window plays
 * the slide-in animation and calls onShow. A touch cancels the timer, and its release counts as
 * either a tap (onPushClick, then reportClick) or a swipe (onSwipe), after which the view
 * dismisses itself. Dismissing removes the view through AppInnerPushController and calls onClose;
 * detaching cancels the timer and stops sound and vibration.
 */
package com.dianping.gc.push;

import android.app.Activity;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.sankuai.meituan.merchant.R;

import org.json.JSONObject;

import unnamed.AppConfig;

public abstract class MerAppInnerPushView extends FrameLayout implements View.OnTouchListener {

    public JSONObject pushData = new JSONObject();
    public String pushKey;
    public String url = AppConfig.pushDefaults.getDefaultUrl();
    public Boolean isPushed = false;
    public String title;
    public String content;
    /**
     * loadPushData uses this to pick the alert: 0 plays the ringtone and vibrates, 1 plays the
     * ringtone only, 2 only vibrates, and any other value does neither.
     */
    public int soundType = 0;
    //自动消失时间，单位毫秒
    public int displayDurationMs = 4000;
    // 播放器
    public Ringtone ringtone;
    // 震动
    public Vibrator vibrator;
    /**
     * Bound to the main looper, so the auto-dismiss runnable runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    //手势滑动距离
    public int touchSlop = 20;
    public boolean isMoved = false;
    //手势操作：记录上一次点击的位置，判断用户是向上滑动(pull up to dismiss)还是点击操作
    public int lastX;
    public int lastY;
    public int downX;
    public int downY;

    /**
     * 子类应该构造构造方法，确保业务使用时，传进 Context及 pushKey
     */
    public MerAppInnerPushView(Context context, String key) {
        super(context);
        this.pushKey = key;
        init(context);
    }

    /**
     * displayDurationMs is assigned before init, so the dismissal that init schedules uses this
     * value rather than 4000 ms.
     */
    public MerAppInnerPushView(Context context, String key, int displayDurationMs) {
        super(context);
        this.pushKey = key;
        this.displayDurationMs = displayDurationMs;
        init(context);
    }

    public abstract int getInflateLayout();

    public abstract void onPushClick();

    private void init(Context context) {

        // Scheduled before the layout is inflated; a touch down or a detach removes it again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoDismiss(MerAppInnerPushView.this);
            }
        }, displayDurationMs);

        setOnTouchListener(this);
        setTag("app_inner_push_view");
        inflate(context, getInflateLayout(), this);
        loadPushData();
    }

    //加载推送数据
    private void loadPushData() {
        // Replaces the empty initial pushData. A missing title or url falls back to AppConfig
        // defaults, and missing content becomes an empty string.
        pushData = PushHelper.handlePushMessage(
                getContext(),
                pushKey,
                true
        );
        try {
            title = pushData.optString("title", AppConfig.pushDefaults.getDefaultTitle());
            content = pushData.optString("content");
            url = pushData.optString("url", AppConfig.pushDefaults.getDefaultUrl());
            // 声音和震动
            soundType = pushData.optInt("sound", 0);
            switch (soundType) {
                case 0:
                    playRingtone();
                    vibrate();
                    break;
                case 1:
                    playRingtone();
                    break;
                case 2:
                    vibrate();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //播放提示音
    private void playRingtone() {
        if (getContext() != null) {
            ringtone = RingtoneManager.getRingtone(
                getContext().getApplicationContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            );
            // 播放
            ringtone.play();
        }
    }

    //震动提示
    public void vibrate() {
        if (getContext() != null) {
            vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // Waits 0 ms, vibrates 200 ms, pauses 50 ms and vibrates 200 ms; a repeat index of -1
            // plays the pattern once.
            long[] pattern = {0, 200, 50, 200};
            vibrator.vibrate(pattern, -1);
        }
    }

    // 自动退出定时
    public static void autoDismiss(MerAppInnerPushView pushView) {
        pushView.dismiss();
    }

    //取消自动消失计时器
    private void cancelAutoDismiss() {
        if (null != handler) {
            // A null token clears every pending callback on this handler, and here that is the
            // auto-dismiss runnable.
            handler.removeCallbacksAndMessages(null);
        }
    }

    //退出Push，移除视图并回调关闭
    private void dismiss() {
        // Needs an Activity context because the controller removes the view from that Activity. It
        // runs from both the timer and a touch release, and onClose follows the removal.
        if (getContext() != null && getContext() instanceof Activity) {
            AppInnerPushController.getInstance().removePushView((Activity) getContext());
            onClose();
        }
    }

    public void onClose() { }

    public void onSwipe(){ }

    public void onShow(){ }

    //消息已读上报
    public void reportClick() {
        AppConfig.onPushClicked(getContext().getApplicationContext(), pushKey);
        try {
            // No opened-message report is sent without a pushmsgid, and batchId stays empty when
            // absent. A missing "extra" leaves batchId empty.
            String outPushMsgId = pushData.optString("pushmsgid");
            String batchId = "";
            JSONObject extra = pushData.optJSONObject("extra");
            if (extra != null){
                batchId = extra.optString("batchId");
            }
            if (!TextUtils.isEmpty(outPushMsgId)) {
                PushHelper.reportMessageOpened(outPushMsgId,batchId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Animation getInAnimation() {
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.app_inner_push_top_in);
        Interpolator sDecelerator = new DecelerateInterpolator();
        in.setInterpolator(sDecelerator);
        return in;
    }

    public Animation getOutAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.app_inner_push_top_out);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // If the animation fails, onShow is skipped too, because both calls share one try
            // block.
            startAnimation(getInAnimation());
            onShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Cancelling here keeps the timer from running dismiss and onClose for a view that has
            // already been removed.
            cancelAutoDismiss();
            if (ringtone != null) {
                ringtone.stop();
            }
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 点击、上滑删除等操作不会被误认为是自动退出操作，所以取消计时器
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录上一次点击位置
                cancelAutoDismiss();
                lastX = (int) motionEvent.getX();
                downX = lastX;
                lastY = (int) motionEvent.getY();
                downY = lastY;
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // dy is positive when the finger moves up: lastY 100 and y 80 give dy 20, which
                // scrolls the content up by 20. Downward moves scroll only while the content is
                // already scrolled up, and horizontal movement never scrolls.
                int dy = lastY - y;
                lastX = x;
                lastY = y;
                //如果上滑,不支持左右滑动操作
                if (getScrollY() > 0 || dy > 0) {
                    scrollBy(0, dy);   // 改变View的位置
                }

                // Distance is measured from the down point, so a drag of 25 pixels on either axis
                // exceeds the 20-pixel slop.
                if (!isMoved && (Math.abs(lastX - downX) > touchSlop
                        || Math.abs(lastY - downY) > touchSlop)) {
                    isMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                x = (int) motionEvent.getX();
                y = (int) motionEvent.getY();
                // Rechecks against the down point because a gesture can end without any MOVE
                // crossing the slop. Down at (10,10) and up at (10,35) give 25, so the release
                // counts as a swipe.
                if (!isMoved) {
                    isMoved = Math.abs(x - downX) > touchSlop
                            || Math.abs(y - downY) > touchSlop;
                }
                if (!isMoved) {
                    onPushClick();
                    reportClick();
                } else {
                    onSwipe();
                }
                dismiss();
                break;
            default:
                break;
        }
        // Consuming every event keeps the later MOVE and UP events coming to this listener.
        return true;
    }
}

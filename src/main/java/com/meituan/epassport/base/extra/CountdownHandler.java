/*
 * Runs a seconds countdown on this handler's looper by posting a delayed message tagged 12306 to
 * itself once per interval. start resets the count, reports onStart and posts the first tick. Each
 * delivered tick decrements the count and reports onTick until zero, which sets finished and
 * reports onFinish. stop cancels pending ticks, and callers read the finished flag to see whether
 * a countdown is running.
 */
package com.meituan.epassport.base.extra;

import android.os.Handler;
import android.os.Message;

import com.meituan.android.paladin.b;

public class CountdownHandler extends Handler {
    public boolean finished = true; // 倒计时是否已结束
    public long intervalMillis; // 间隔时间(毫秒)
    public long remainingSeconds = 60; // 剩余时间(秒)
    public long totalSeconds; // 总计时
    public CountdownListener listener;

    static {
        b.a("5a36de7a2338ab2ebe7ad874697c7cf4");
    }

    public CountdownHandler (CountdownListener listener) {
        this.listener = listener;
        this.intervalMillis = 1000; // 默认间隔1秒
        this.totalSeconds = 60; // 默认计时60秒
        this.remainingSeconds = totalSeconds;
    }

    @Override
    public void handleMessage (Message msg) {
        if (msg.what == 12306) {
            // With the 60-second default, start reports onStart(60) and the first tick one
            // interval later reports onTick(59); the tick that reaches 0 calls onFinish instead,
            // so onTick never reports 0.
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                // 结束倒计时
                finished = true;
                listener.onFinish();
            } else {
                // 倒计时中
                listener.onTick(remainingSeconds);
                // Rescheduling happens only here, so the chain of ticks ends once onFinish runs.
                scheduleTick();
            }
        }
    }

    /**
     * 倒计时是否完成
     */
    public boolean isFinished () {
        return finished;
    }

    /**
     * 启动倒计时
     */
    public void start () {
        // Clearing pending ticks first keeps a restart from running two chains at once, which
        // would decrement twice per interval.
        removeMessages(12306);
        finished = false;
        remainingSeconds = totalSeconds;
        listener.onStart(totalSeconds);
        scheduleTick();
    }

    /**
     * 递减计时
     */
    /** Stops counting; the countdown counts as finished and no further tick comes. */
    public void stop () {
        removeMessages(12306);
        finished = true;
    }

    public void scheduleTick () {
        sendEmptyMessageDelayed(12306, intervalMillis);
    }

    public interface CountdownListener {
        void onFinish ();

        void onStart (long countdownSeconds);

        void onTick (long remainingSeconds);
    }

}

/*
 * Drives a press-to-talk record button and its popup. Touches reach handleTouchEvent, which
 * starts, stops or cancels a recording and switches the popup between its prepare, volume, cancel
 * and warning layouts, reporting each outcome to the optional Callback. The recorder reports back
 * through the RecordNotifier from getRecordNotifier: a start event shows the volume view and arms
 * the max-duration timeout and the countdown, while finish and error events reset the UI. Delayed
 * work runs on one main-looper Handler. onAttached must run before any touch or notifier event,
 * because it looks up the views those paths use.
 */
package com.sankuai.xm.chatkit.panel.controller;

import android.content.Context;
import com.sankuai.xm.chatkit.panel.controller.DefaultRecordAudioController.Callback;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.panel.RecordAudioController;
import com.sankuai.xm.chatkit.panel.RecordPopWindow;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.ui.SessionClick;

public class DefaultRecordAudioController extends RecordAudioController {
    /**
     * Each method first asks PatchProxy.isSupport with this field; when it answers true, the
     * result of PatchProxy.accessDispatch is used and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A null window disables the controller: isValid returns false, and onAttached and every
     * notifier callback do nothing.
     */
    private RecordPopWindow mRecordPopWindow;
    /**
     * Created in the constructor and handed out by getRecordNotifier; it forwards events only
     * while the window is non-null.
     */
    private RecordNotifier mNotifier;
    /**
     * This view and the layout views below are looked up in onAttached and stay null until then.
     */
    private TextView mPrepareView;
    private View mWarnLayout;
    private TextView mWarnTipsView;
    private View mCancelLayout;
    private View mVolumeLayout;
    /**
     * Its image level is set from the recorder's amplitude; it is hidden while the countdown is
     * shown.
     */
    private ImageView mVolumnView;
    private Callback mCallback;
    /**
     * Seconds of countdown shown before the limit; 0 or less makes RemainTimeTip.start skip the
     * countdown.
     */
    private int mCountdownTipSecond;
    /**
     * Record limit in seconds, read each time a recording starts; defaults to 180.
     */
    private int mMaxSecondDuration;
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread and may touch
     * views.
     */
    private Handler mHandler;
    /**
     * Posted 200 ms after a press; removed when the recorder reports start or when the state is
     * reset.
     */
    private Runnable mPrepareRunnable;
    /**
     * Posted for mMaxSecondDuration seconds once the recorder reports start; removed by
     * resumeInitState.
     */
    private Runnable mTimeoutRunnable;
    /**
     * Built in onAttached, or lazily on the first start event.
     */
    private RemainTimeTip mRemainTimeTip;

    /**
     * The recorder side calls this object to report start, finish, error and amplitude.
     */
    public RecordNotifier getRecordNotifier() {
        return mNotifier;
    }

    public DefaultRecordAudioController(Context context, RecordPopWindow window) {
        super(context);
        // When the redirect is taken, none of the fields below are initialised by this
        // constructor.
        if (PatchProxy.isSupport(new Object[]{context, window}, this, changeQuickRedirect, false, "5351d63513f0cda8248e48e6adcf5c38", 4611686018427387904L, new Class[]{Context.class, RecordPopWindow.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, window}, this, changeQuickRedirect, false, "5351d63513f0cda8248e48e6adcf5c38", new Class[]{Context.class, RecordPopWindow.class}, Void.TYPE);
            return;
        }
        // Defaults: a 10-second countdown within a 180-second limit, so the countdown begins 170 s
        // into a recording.
        this.mCountdownTipSecond = 10;
        this.mMaxSecondDuration = 180;
        this.mHandler = new Handler(Looper.getMainLooper());
        // Shows the popup with only the prepare text; the volume icon, warning and cancel views
        // stay hidden until the recorder's start event swaps in the volume view.
        this.mPrepareRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c78bd86d09c205eb290fc1a28ab557b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c78bd86d09c205eb290fc1a28ab557b", new Class[0], Void.TYPE);
                    return;
                }
                DefaultRecordAudioController.this.log("prepare");
                DefaultRecordAudioController.this.mRecordPopWindow.show();
                DefaultRecordAudioController.this.getRecordView().setSelected(true);
                DefaultRecordAudioController.this.mVolumeLayout.setVisibility(View.VISIBLE);
                DefaultRecordAudioController.this.mPrepareView.setVisibility(View.VISIBLE);
                DefaultRecordAudioController.this.mWarnTipsView.setVisibility(View.GONE);
                DefaultRecordAudioController.this.mVolumnView.setVisibility(View.GONE);
                DefaultRecordAudioController.this.mWarnLayout.setVisibility(View.GONE);
                DefaultRecordAudioController.this.mCancelLayout.setVisibility(View.GONE);
            }
        };
        // Fires when the limit is reached: it shows the too-long warning, disables the record
        // layout and stops the countdown, then resets one second later.
        this.mTimeoutRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8241542d103f14a5b0c35b037e367022", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8241542d103f14a5b0c35b037e367022", new Class[0], Void.TYPE);
                    return;
                }
                DefaultRecordAudioController.this.mVolumeLayout.setVisibility(View.GONE);
                DefaultRecordAudioController.this.mCancelLayout.setVisibility(View.GONE);
                DefaultRecordAudioController.this.mWarnLayout.setVisibility(View.VISIBLE);
                DefaultRecordAudioController.this.mWarnTipsView.setText(R.string.xmui_voice_recording_too_long);
                DefaultRecordAudioController.this.getRecordView().getRecordLayout().setEnabled(false);
                if (DefaultRecordAudioController.this.mRemainTimeTip != null) {
                    DefaultRecordAudioController.this.mRemainTimeTip.stop();
                }
                // The one-second delay keeps the warning on screen before the reset.
                // resumeInitState does not remove this inner runnable; only onDestroy's
                // removeCallbacksAndMessages(null) does.
                DefaultRecordAudioController.this.mHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70591ab0117af3a9bb4762b2b40b2588", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70591ab0117af3a9bb4762b2b40b2588", new Class[0], Void.TYPE);
                            return;
                        }
                        // The reset runs before onRecordTimeout, so the callback sees the record
                        // view already deselected and the popup hidden.
                        DefaultRecordAudioController.this.resumeInitState();
                        if (DefaultRecordAudioController.this.mCallback != null) {
                            DefaultRecordAudioController.this.mCallback.onRecordTimeout(DefaultRecordAudioController.this);
                        }
                    }
                }, 1000L);
            }
        };
        this.mRecordPopWindow = window;
        // Each notifier method checks the window, so events that arrive for a controller built
        // without a popup are dropped.
        this.mNotifier = new RecordNotifier() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void notifyRecordResourceStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d110893ab296d2cbb3ddfa5e2ce5ec50", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d110893ab296d2cbb3ddfa5e2ce5ec50", new Class[0], Void.TYPE);
                } else if (DefaultRecordAudioController.this.mRecordPopWindow != null) {
                    DefaultRecordAudioController.this.onRecordResourceStartNotify();
                }
            }

            @Override
            public void notifyRecordResourceFinished() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6cd33dbb8267fd703c6c09e813d323d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6cd33dbb8267fd703c6c09e813d323d9", new Class[0], Void.TYPE);
                } else if (DefaultRecordAudioController.this.mRecordPopWindow != null) {
                    DefaultRecordAudioController.this.onRecordResourceFinishedNotify();
                }
            }

            @Override
            public void notifyRecordResourceError() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9346a312d2f4e324bca255d46b744800", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9346a312d2f4e324bca255d46b744800", new Class[0], Void.TYPE);
                } else if (DefaultRecordAudioController.this.mRecordPopWindow != null) {
                    DefaultRecordAudioController.this.onRecordResourceErrorNotify();
                }
            }

            @Override
            public void notifyChangeAmplitude(int amplitude) {
                if (PatchProxy.isSupport(new Object[]{new Integer(amplitude)}, this, changeQuickRedirect, false, "f1634abdca3f7970bbbc64414bf84e24", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(amplitude)}, this, changeQuickRedirect, false, "f1634abdca3f7970bbbc64414bf84e24", new Class[]{Integer.TYPE}, Void.TYPE);
                } else if (DefaultRecordAudioController.this.mRecordPopWindow != null) {
                    // The raw amplitude is passed on unchanged as the volume image level.
                    DefaultRecordAudioController.this.onChangedAmplitude(amplitude);
                }
            }
        };
    }

    /**
     * The setters return this so they can be chained after construction.
     */
    public DefaultRecordAudioController setCallback(Callback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * No range check. The value is read when the countdown starts, so a change applies from the
     * next recording. A value at or above mMaxSecondDuration gives a zero or negative delay, so
     * the countdown begins as soon as the handler runs it.
     */
    public DefaultRecordAudioController setCountdownTip(int second) {
        this.mCountdownTipSecond = second;
        return this;
    }

    /**
     * Zero and negative values are ignored and the previous limit is kept; a new limit applies
     * from the next start event.
     */
    public DefaultRecordAudioController setMaxSecondDuration(int second) {
        if (second > 0) {
            this.mMaxSecondDuration = second;
        }
        return this;
    }

    /**
     * Returns false for an invalid controller so the event is not consumed; otherwise onTouchEvent
     * decides, and it always returns true.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        boolean z = false;
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "1ae4c81b3529110d733ac63749043276", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            z = ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "1ae4c81b3529110d733ac63749043276", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (isValid()) {
            z = onTouchEvent(event);
        }
        return z;
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a72b28f4c468c7986c6cc5ae1360f690", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a72b28f4c468c7986c6cc5ae1360f690", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Both a popup and a visible record view are needed before touches are handled.
        return this.mRecordPopWindow != null && getRecordView().isVisible();
    }

    @Override
    public void onAttached() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "910969f8a4dcce891adf9ae4bad01ff4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "910969f8a4dcce891adf9ae4bad01ff4", new Class[0], Void.TYPE);
        } else if (this.mRecordPopWindow != null) {
            this.mWarnLayout = findViewById(R.id.record_warn);
            this.mVolumeLayout = findViewById(R.id.record_volume);
            this.mCancelLayout = findViewById(R.id.record_cancel);
            this.mVolumnView = (ImageView) findViewById(R.id.volume);
            this.mWarnTipsView = (TextView) findViewById(R.id.warn_tips);
            this.mPrepareView = (TextView) findViewById(R.id.prepare);
            this.mRemainTimeTip = new RemainTimeTip();
            resumeInitState();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4fd146c67c8d87a2003b5f59430f5e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4fd146c67c8d87a2003b5f59430f5e4", new Class[0], Void.TYPE);
            return;
        }
        // A null token removes every pending runnable on this handler: the prepare runnable, the
        // timeout, the follow-up posted by the timeout and the countdown ticks.
        this.mHandler.removeCallbacksAndMessages(null);
        if (this.mRemainTimeTip != null) {
            // stop also restores the volume icon and hides the countdown views if a countdown was
            // running.
            this.mRemainTimeTip.stop();
        }
    }

    /**
     * Views are looked up in the popup, not in the record view, so the window must be non-null.
     */
    private View findViewById(int viewId) {
        return PatchProxy.isSupport(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, "3aa26b90de35b324d333c512e5e93c6e", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, "3aa26b90de35b324d333c512e5e93c6e", new Class[]{Integer.TYPE}, View.class) : this.mRecordPopWindow.findViewById(viewId);
    }

    /**
     * Acts only while the record view is still selected. If the finger was lifted before the
     * recorder reported start, nothing is shown and no timeout is armed.
     */
    private void onRecordResourceStartNotify() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "847ee94fa8ceedd9ada63d1b90843ecf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "847ee94fa8ceedd9ada63d1b90843ecf", new Class[0], Void.TYPE);
        } else if (getRecordView().isSelected()) {
            // Removing the pending prepare runnable stops it from firing later and replacing the
            // volume view with the prepare text.
            this.mHandler.removeCallbacks(this.mPrepareRunnable);
            this.mRecordPopWindow.show();
            this.mVolumeLayout.setVisibility(View.VISIBLE);
            this.mPrepareView.setVisibility(View.GONE);
            this.mWarnTipsView.setVisibility(View.VISIBLE);
            this.mVolumnView.setVisibility(View.VISIBLE);
            this.mWarnLayout.setVisibility(View.GONE);
            this.mCancelLayout.setVisibility(View.GONE);
            // Example: with the default limit of 180 s, the timeout is posted 180000 ms ahead.
            this.mHandler.postDelayed(this.mTimeoutRunnable, this.mMaxSecondDuration * 1000);
            if (this.mRemainTimeTip == null) {
                this.mRemainTimeTip = new RemainTimeTip();
            }
            this.mRemainTimeTip.start();
        }
    }

    /**
     * Finishing resets the UI without invoking any Callback method; the error path below does the
     * same.
     */
    private void onRecordResourceFinishedNotify() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "413843c1729d3b699bb6472ebd294ee5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "413843c1729d3b699bb6472ebd294ee5", new Class[0], Void.TYPE);
        } else {
            resumeInitState();
        }
    }

    private void onRecordResourceErrorNotify() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32912adb70bf216f92dc0280f9e18fc0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32912adb70bf216f92dc0280f9e18fc0", new Class[0], Void.TYPE);
        } else {
            resumeInitState();
        }
    }

    /**
     * Returns to idle. Timers are removed first so none can fire later and show the popup again.
     * The record view is deselected last, so the next ACTION_DOWN can start a new recording and
     * late start events are ignored.
     */
    private void resumeInitState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13639b4ef272f6a383be7a962d34817b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13639b4ef272f6a383be7a962d34817b", new Class[0], Void.TYPE);
            return;
        }
        this.mHandler.removeCallbacks(this.mTimeoutRunnable);
        this.mHandler.removeCallbacks(this.mPrepareRunnable);
        // The volume layout and prepare text are left as they are; they are hidden together with
        // the popup.
        this.mRecordPopWindow.hide();
        if (this.mRemainTimeTip != null) {
            this.mRemainTimeTip.stop();
        }
        this.mWarnLayout.setVisibility(View.GONE);
        this.mCancelLayout.setVisibility(View.GONE);
        getRecordView().setSelected(false);
    }

    /**
     * isShown also requires every ancestor to be visible, so amplitude updates are dropped while
     * the popup is hidden or the countdown has hidden the icon.
     */
    private void onChangedAmplitude(int value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, "582d7ae0df4ed62e9b5b2b526ff33072", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, "582d7ae0df4ed62e9b5b2b526ff33072", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.mVolumnView.isShown()) {
            this.mVolumnView.setImageLevel(value);
        }
    }

    /**
     * Only the top and left edges of the record layout are used. Example: with the layout's top at
     * y=1500, a release at rawY 1400 cancels, and a release at 1600 stops and sends.
     */
    private boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "916d3920c6b3507017d64ad92ab87a83", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "916d3920c6b3507017d64ad92ab87a83", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        int[] locations = new int[2];
        getRecordView().getRecordLayout().getLocationOnScreen(locations);
        int top = locations[1];
        int left = locations[0];
        // ACTION_DOWN starts a recording only when no recording is in progress. The report and
        // log run on every such press, even if the touch falls outside the bounds check below.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !getRecordView().isSelected()) {
            SessionClick.reportSendPanelPlugin(14);
            MLog.i("session_click", "%s::onTouchEvent::%s %s", "DefaultRecordAudioController", 14, "PLUGIN_PRESS_TALK");
            // The press must fall strictly right of and below the layout's top-left corner; there
            // is no right or bottom bound.
            if (event.getRawX() > left && event.getRawY() > top) {
                startRecord();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && getRecordView().isSelected()) {
            // releasing above the record area cancels instead of sending
            if (event.getRawY() < top) {
                cancelRecord();
                return true;
            }
            // A release at or below the layout's top ends the recording normally.
            stopRecord();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL && getRecordView().isSelected()) {
            cancelRecord();
            return true;
        }
        // Moves while selected, and other events that match none of the branches above, switch
        // between the cancel hint above the layout and the volume layout inside it.
        if (getRecordView().isSelected()) {
            if (event.getRawY() < top) {
                this.mWarnLayout.setVisibility(View.GONE);
                this.mVolumeLayout.setVisibility(View.GONE);
                this.mCancelLayout.setVisibility(View.VISIBLE);
                return true;
            }
            this.mWarnLayout.setVisibility(View.GONE);
            this.mCancelLayout.setVisibility(View.GONE);
            this.mVolumeLayout.setVisibility(View.VISIBLE);
            return true;
        }
        // Every event is consumed, including presses that fail the bounds check.
        return true;
    }

    /**
     * The record view is selected at once, but the popup waits 200 ms. A tap released sooner goes
     * through stopRecord, whose reset removes the prepare runnable, so the popup never appears.
     */
    private void startRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e823392f936c00a3a188fbdedfbf85b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e823392f936c00a3a188fbdedfbf85b5", new Class[0], Void.TYPE);
            return;
        }
        this.mHandler.postDelayed(this.mPrepareRunnable, 200L);
        getRecordView().setSelected(true);
        if (this.mCallback != null) {
            this.mCallback.onStartRecord(this);
        }
    }

    /**
     * The UI is reset before onStopRecord, so the callback sees the idle state.
     */
    private void stopRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f387bdf39dc1c60e66efb27c48ef6421", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f387bdf39dc1c60e66efb27c48ef6421", new Class[0], Void.TYPE);
            return;
        }
        resumeInitState();
        if (this.mCallback != null) {
            this.mCallback.onStopRecord(this);
        }
    }

    /**
     * Same order as stopRecord; only the callback method differs.
     */
    private void cancelRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44a90eba415073f66a5821321e2a9b23", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44a90eba415073f66a5821321e2a9b23", new Class[0], Void.TYPE);
            return;
        }
        resumeInitState();
        if (this.mCallback != null) {
            this.mCallback.onCancelRecord(this);
        }
    }

    /**
     * Shows a countdown of the remaining seconds shortly before the maximum record duration is reached.
     */
    private class RemainTimeTip implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The next number to display; it is decremented after each tick.
         */
        private int mCountDown;
        /**
         * Guards stop so it does no work, and resets nothing, unless a countdown was started.
         */
        private boolean mStarted;
        private View mRemainTipView;
        private TextView mRemainTimeView;

        /**
         * Requires a non-null popup, since both views are found through it.
         */
        public RemainTimeTip() {
            if (PatchProxy.isSupport(new Object[]{DefaultRecordAudioController.this}, this, changeQuickRedirect, false, "26610d374aac52527e3d208849fd6c2b", 4611686018427387904L, new Class[]{DefaultRecordAudioController.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DefaultRecordAudioController.this}, this, changeQuickRedirect, false, "26610d374aac52527e3d208849fd6c2b", new Class[]{DefaultRecordAudioController.class}, Void.TYPE);
                return;
            }
            this.mRemainTipView = DefaultRecordAudioController.this.findViewById(R.id.remain_time_tip);
            this.mRemainTimeView = (TextView) DefaultRecordAudioController.this.findViewById(R.id.remain_time);
        }

        /**
         * Resets the count to the current mCountdownTipSecond and gives the icon area back to the
         * volume icon.
         */
        public void stop() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74f9d57b591b203707f276be2f2f0ac9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74f9d57b591b203707f276be2f2f0ac9", new Class[0], Void.TYPE);
            } else if (this.mStarted) {
                this.mStarted = false;
                DefaultRecordAudioController.this.mHandler.removeCallbacks(this);
                this.mCountDown = DefaultRecordAudioController.this.mCountdownTipSecond;
                DefaultRecordAudioController.this.mVolumnView.setVisibility(View.VISIBLE);
                this.mRemainTipView.setVisibility(View.GONE);
                this.mRemainTimeView.setVisibility(View.GONE);
            }
        }

        /**
         * Restarts cleanly if already running. Example with the defaults: the first tick is posted
         * (180 − 10) × 1000 = 170000 ms ahead and shows 10, then 9 a second later, and so on.
         */
        public void start() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "593acd784dd3fa662fd5f128f59d1a4c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "593acd784dd3fa662fd5f128f59d1a4c", new Class[0], Void.TYPE);
                return;
            }
            if (this.mStarted) {
                stop();
            }
            if (DefaultRecordAudioController.this.mCountdownTipSecond > 0) {
                this.mStarted = true;
                this.mCountDown = DefaultRecordAudioController.this.mCountdownTipSecond;
                // The timeout and this delay are both measured from the same start event, so the
                // countdown ends near the moment the timeout fires and calls stop.
                DefaultRecordAudioController.this.mHandler.postDelayed(this, (DefaultRecordAudioController.this.mMaxSecondDuration - DefaultRecordAudioController.this.mCountdownTipSecond) * 1000);
            }
        }

        /**
         * Each tick reposts itself every second with no lower bound on mCountDown; only stop, or
         * clearing the handler, ends the loop.
         */
        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9318b49049ec1f2cae3fb551f99bf60", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9318b49049ec1f2cae3fb551f99bf60", new Class[0], Void.TYPE);
                return;
            }
            // The visibility checks make each tick after the first change only the text.
            if (DefaultRecordAudioController.this.mVolumnView.getVisibility() != View.GONE) {
                DefaultRecordAudioController.this.mVolumnView.setVisibility(View.GONE);
            }
            if (this.mRemainTipView.getVisibility() != View.VISIBLE) {
                this.mRemainTipView.setVisibility(View.VISIBLE);
            }
            if (this.mRemainTimeView.getVisibility() != View.VISIBLE) {
                this.mRemainTimeView.setVisibility(View.VISIBLE);
            }
            this.mRemainTimeView.setText(String.valueOf(this.mCountDown));
            this.mCountDown--;
            DefaultRecordAudioController.this.mHandler.postDelayed(this, 1000L);
        }
    }

    /**
     * Each method receives this controller. Start, stop and cancel come from touch handling;
     * timeout comes from the main-looper handler.
     */
    public interface Callback {
        void onCancelRecord(DefaultRecordAudioController defaultRecordAudioController);

        void onRecordTimeout(DefaultRecordAudioController defaultRecordAudioController);

        void onStartRecord(DefaultRecordAudioController defaultRecordAudioController);

        void onStopRecord(DefaultRecordAudioController defaultRecordAudioController);
    }

    /**
     * mNotifier implements this and changes views directly, so calls are expected on the main
     * thread.
     */
    public interface RecordNotifier {
        void notifyChangeAmplitude(int amplitude);

        void notifyRecordResourceError();

        void notifyRecordResourceFinished();

        void notifyRecordResourceStart();
    }
}

/*
 * Drives one incoming voice call's lifecycle by tying a floating call view, a ringtone player and
 * a listener together. The performCall methods move the call between ring, not-answered and reject
 * states, update the view and post one delayed timeout task on the main thread. User actions
 * arrive through the ContextHandler callbacks, which cancel pending timeouts, tell the listener
 * and stop the ring. postTimer cancels all three tasks before posting, so at most one timeout is
 * pending at a time. performCallFinish detaches the view and the global voice-play listener and
 * should come last.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.voicecall.VoiceCallState;

public class VoiceCallRecord implements ContextHandler {
    static {
        com.meituan.android.paladin.a.c(-7933802807475177521L);
    }

    /**
     * Shared by every PatchProxy.isSupport check below; when a redirect applies, the call is
     * dispatched to it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set to null by performCallFinish, after which the view is no longer updated and the ring and
     * not-answered states post no timers.
     */
    public VoiceCallFloatViewManager notifier;

    public String callId;

    public String callerName;

    public String jumpUrl;

    public String avatarUrl;

    public String ringtoneUrl;

    /**
     * Starts as CALL_RING and is overwritten by each performCall method with the state passed in.
     */
    public VoiceCallState callState;

    /**
     * Bound to the main looper, so every posted timeout runs on the main thread whichever thread
     * called postTimer.
     */
    public Handler mainHandler;

    /**
     * Each task field is filled by initTimers; the task a field holds runs a handler with a
     * different name, so read initTimers before changing a delay.
     */
    public Runnable notAnsweredTask;

    public Runnable rejectTask;

    public Runnable ringTimeoutTask;

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setRingtoneUrl(String ringtoneUrl) {
        this.ringtoneUrl = ringtoneUrl;
    }

    public void setListener(VoiceCallListener listener) {
        this.listener = listener;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * May stay null; every use checks it first, so callbacks and timeouts then only stop the ring
     * or do nothing.
     */
    public VoiceCallListener listener;

    public VoiceCallRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12532628)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12532628);
            return;
        }
        // Empty defaults keep Uri.parse and the view calls off null values until the setters run;
        // the setters themselves accept null.
        callId = "";
        callerName = "";
        jumpUrl = "";
        avatarUrl = "";
        ringtoneUrl = "";
        callState = VoiceCallState.CALL_RING;
        mainHandler = new Handler(Looper.getMainLooper());
        notAnsweredTask = null;
        rejectTask = null;
        ringTimeoutTask = null;
        // Must run before any performCall method, otherwise postTimer would post a null task.
        initTimers();
        notifier = new VoiceCallFloatViewManager();
        notifier.setCallback(this);
        // Takes over the global voice-play callback as soon as the record exists, not only while
        // ringing.
        registerVoicePlayListener();
    }

    private void clearTimers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6253063)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6253063);
            return;
        }
        try {
            // Removes all three tasks at once, since the code never tracks which one is pending.
            mainHandler.removeCallbacks(notAnsweredTask);
            mainHandler.removeCallbacks(ringTimeoutTask);
            mainHandler.removeCallbacks(rejectTask);
        } catch (Throwable e) {
            ReachLogger.instance.logError("VoiceCallRecord", "clearAllTimer error:" + e.getMessage());
        }
    }

    private void initTimers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14844677)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14844677);
            return;
        }
        // Mapping: notAnsweredTask fires onRingTimeout, rejectTask fires onNotAnsweredTimeout and
        // ringTimeoutTask fires onRejectTimeout.
        notAnsweredTask = () -> onRingTimeout();
        rejectTask = () -> onNotAnsweredTimeout();
        ringTimeoutTask = () -> onRejectTimeout();
    }

    private void onRingTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8234243)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8234243);
            return;
        }
        // 响铃超时，按未接来电处理
        if (listener != null) {
            // Reached ten seconds after performCallRing if no user action or new state cancels the
            // timer.
            listener.onStateChanged(VoiceCallState.CALL_NOT_ANSWERED);
        }
        VoiceCallRingManager.getInstance().stopRing();
    }

    private void onNotAnsweredTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2783579)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2783579);
            return;
        }
        if (listener != null) {
            listener.onMuted();
        }
    }

    private void onRejectTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3771222)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3771222);
            return;
        }
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    private void jumpToCallPage(Context context, String jumpUrl, String actionStatus) {
        if (PatchProxy.isSupport(new Object[]{context, jumpUrl, actionStatus}, this, changeQuickRedirect, 10405685)) {
            PatchProxy.accessDispatch(new Object[]{context, jumpUrl, actionStatus}, this, changeQuickRedirect, 10405685);
            return;
        }
        try {
            ReachLogger.instance.logInfo("VoiceCallRecord", "\u3010actionStatus\u3011\uff1a" + actionStatus + " \u3010jumpToCallPage\u3011\uff1a" + jumpUrl);
            // Appends action_status to any existing query, so a URL with query id=5 and status
            // answer ends with ?id=5&action_status=answer; a parse or routing failure is only
            // logged.
            String newJumpUrl = android.net.Uri.parse(jumpUrl).buildUpon().appendQueryParameter("action_status", actionStatus).build().toString();
            ReachLogger.instance.logInfo("VoiceCallRecord", "\u3010newJumpUrl\u3011\uff1a" + newJumpUrl);
            UriRouter.openUriString(context, newJumpUrl);
        } catch (Throwable e) {
            ReachLogger.instance.logError("VoiceCallRecord", "jumpToCallPage error:" + e.getMessage());
        }
    }

    @Override
    public void onAction(Context context, String actionStatus) {
        if (PatchProxy.isSupport(new Object[]{context, actionStatus}, this, changeQuickRedirect, 5716865)) {
            PatchProxy.accessDispatch(new Object[]{context, actionStatus}, this, changeQuickRedirect, 5716865);
            return;
        }
        ReachLogger.instance.logInfo("VoiceCallRecord", "onAnswerCall,actionStatus: " + actionStatus);
        // 1.清理掉计时器
        clearTimers();
        // The call page is opened only when a listener is set; the ring is stopped either way.
        if (listener != null) {
            jumpToCallPage(context, jumpUrl, actionStatus);
            listener.onHangUp();
        }
        VoiceCallRingManager.getInstance().stopRing();
    }

    @Override
    public void onClose(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 4827766)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 4827766);
            return;
        }
        ReachLogger.instance.logInfo("VoiceCallRecord", "onClose");
        // 1.清理掉计时器
        clearTimers();
        // Closing the view reports onConnected to the listener, not a state change.
        if (listener != null) {
            listener.onConnected();
        }
        VoiceCallRingManager.getInstance().stopRing();
    }

    @Override
    public void onReject(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 3448382)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 3448382);
            return;
        }
        ReachLogger.instance.logInfo("VoiceCallRecord", "onRejectCall");
        // 1.清理掉计时器
        clearTimers();
        // Rejection is reported as CALL_REJECT; no reject timeout is posted here, only in
        // performCallReject.
        if (listener != null) {
            listener.onStateChanged(VoiceCallState.CALL_REJECT);
        }
        VoiceCallRingManager.getInstance().stopRing();
    }

    public void performCallFinish() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 298851)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 298851);
            return;
        }
        // 1.清理掉计时器
        ReachLogger.instance.logInfo("VoiceCallRecord", "performCallFinish,clear resource");
        clearTimers();
        // The callback is cleared before onCallFinished so the view cannot call back into this
        // record while it closes.
        if (notifier != null) {
            notifier.setCallback(null);
            notifier.onCallFinished();
            notifier = null;
        }
        // Passes null to the global setter, dropping whichever voice-play listener is installed at
        // that moment.
        unregisterVoicePlayListener();
    }

    public void performCallNotAnswered(VoiceCallState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, 7305643)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, 7305643);
            return;
        }
        ReachLogger.instance.logInfo("VoiceCallRecord", "performCallNotAnswered");
        this.callState = state;
        if (notifier != null) {
            notifier.notifyCall(callId, callerName, avatarUrl, state);
            // Ten seconds later rejectTask fires onNotAnsweredTimeout, which reports onMuted.
            postTimer(rejectTask, 10000L);
        }
    }

    public void performCallReject(VoiceCallState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, 9434813)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, 9434813);
            return;
        }
        ReachLogger.instance.logInfo("VoiceCallRecord", "performCallReject");
        this.callState = state;
        if (notifier != null) {
            notifier.updateCall(callId, callerName, avatarUrl, state);
        }
        // Posted even when notifier is null; three seconds later ringTimeoutTask fires
        // onRejectTimeout and the listener gets onDisconnected.
        postTimer(ringTimeoutTask, 3000L);
    }

    public void performCallRing(VoiceCallState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, 3972787)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, 3972787);
            return;
        }
        ReachLogger.instance.logInfo("VoiceCallRecord", "performCallRing");
        this.callState = state;
        if (notifier != null) {
            // The ring timer is posted only when the view exists, but the ringtone below plays
            // regardless of the view.
            notifier.start6(callId, callerName, avatarUrl, state);
            postTimer(notAnsweredTask, 10000L);
        }

        // 只有在前台时播放语音提示
        if (MerchantLifeCycleObserver.INSTANCE.isForeground()) {
            ReachLogger.instance.logInfo("VoiceCallRecord", "app in foreground,play ring");
            // Plays ringtoneUrl as set, which is empty if setRingtoneUrl was never called.
            VoiceCallRingManager.getInstance().playRing(ringtoneUrl);
        } else {
            ReachLogger.instance.logInfo("VoiceCallRecord", "app in background,do not play ring");
        }

    }

    public void postTimer(Runnable runnable, long delay) {
        if (PatchProxy.isSupport(new Object[]{runnable, new Long(delay)}, this, changeQuickRedirect, 2657890)) {
            PatchProxy.accessDispatch(new Object[]{runnable, new Long(delay)}, this, changeQuickRedirect, 2657890);
            return;
        }
        // 先移除一下
        clearTimers();
        // Because of clearTimers, posting a new timeout cancels any earlier one, for example a
        // pending ring timeout is dropped when performCallNotAnswered posts its own.
        mainHandler.postDelayed(runnable, delay);
    }

    private void registerVoicePlayListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9841953)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9841953);
            return;
        }
        // 全局语音播放时停止来电铃声
        GlobalVoicePlayEventManager.getInstance().setListener(new GlobalVoicePlayListener() {
            @Override
            public void onReceiveGlobalVoicePlayEvent() {
                ReachLogger.instance.logInfo("VoiceCallRecord", "onReceiveGlobalVoicePlayEvent, stopPlayVoiceCallRing");
                // Runs each time the global voice-play event fires while this listener is
                // installed, even if no call is ringing.
                VoiceCallRingManager.getInstance().stopRing();
            }
        });
    }

    private void unregisterVoicePlayListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1807521)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1807521);
            return;
        }
        // After this, global voice-play events no longer stop the call ringtone.
        GlobalVoicePlayEventManager.getInstance().setListener(null);
    }
}

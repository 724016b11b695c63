/*
 * Tracks at most one current VoiceCallRecord and drives it through call states. startTransition
 * installs a record and attaches a listener whose callbacks feed states back into executeState,
 * then runs the ringing state at once. executeState calls the record's matching perform method. On
 * CALL_FINISHED it detaches the listener and clears the record. Every method first checks
 * PatchProxy and, when it reports support, dispatches the call there and skips its own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.voicecall.VoiceCallState;

public class VoiceCallTransitionCenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Non-null from startTransition until CALL_FINISHED is executed; executeState does nothing
     * while it is null.
     */
    public VoiceCallRecord currentTransition;

    static {
        com.meituan.android.paladin.a.c(-6584072987676765016L);
    }

    public VoiceCallTransitionCenter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VoiceCallTransitionCenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3573288)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3573288);
            return;
        }
        currentTransition = null;
    }

    private void executeState(VoiceCallState voiceCallState) {
        Object[] objArr = {voiceCallState};
        ChangeQuickRedirect changeQuickRedirect = VoiceCallTransitionCenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 595680)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 595680);
            return;
        }
        // A state that arrives after the record was finished, or a null state, is ignored.
        if (currentTransition == null || voiceCallState == null) {
            return;
        }

        ReachLogger.instance.info("VoiceCallTransitionCenter", "transitionStateExecute voiceCallState = " + voiceCallState.getDesc());
        try {
            // States not listed in the switch are logged and otherwise ignored.
            switch (voiceCallState) {
                case CALL_RING:
                    currentTransition.performCallRing(voiceCallState);
                    break;
                case CALL_NOT_ANSWERED:
                    currentTransition.performCallNotAnswered(voiceCallState);
                    break;
                case CALL_REJECT:
                    currentTransition.performCallReject(voiceCallState);
                    break;
                case CALL_FINISHED:
                    // Detaching first means the finished record no longer routes its callbacks to
                    // this center; the record is then dropped.
                    currentTransition.setListener(null);
                    currentTransition.performCallFinish();
                    currentTransition = null;
                    break;
            }
        } catch (Throwable e) {
            ReachLogger.instance.error("VoiceCallTransitionCenter", "transitionStateExecute error:" + e.getMessage());
        }

    }

    public void startTransition(VoiceCallRecord voiceCallTransition) {
        Object[] objArr = {voiceCallTransition};
        ChangeQuickRedirect changeQuickRedirect = VoiceCallTransitionCenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9816481)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9816481);
            return;
        }
        if (voiceCallTransition == null) {
            return;
        }
        ReachLogger.instance.info("VoiceCallTransitionCenter", "start transition new msg!");
        // Any record already current is replaced without being finished; its listener is detached
        // first.
        if (currentTransition != null) {
            currentTransition.setListener(null);
        }
        currentTransition = voiceCallTransition;
        // onStateChanged passes the reported state through, while each of the other four callbacks
        // finishes the current record.
        voiceCallTransition.setListener(new VoiceCallListener() {
            @Override
            public void onStateChanged(VoiceCallState nextSate) {
                ReachLogger.instance.info("VoiceCallTransitionCenter", "onCallRingedFinished nextSate: " + nextSate.getDesc());
                executeState(nextSate);
            }

            @Override
            public void onConnected() {
                ReachLogger.instance.info("VoiceCallTransitionCenter", "onClose");
                executeState(VoiceCallState.CALL_FINISHED);
            }

            @Override
            public void onDisconnected() {
                ReachLogger.instance.info("VoiceCallTransitionCenter", "onCallRejectFinished, 3 seconds have passed\u3002");
                executeState(VoiceCallState.CALL_FINISHED);
            }

            @Override
            public void onMuted() {
                ReachLogger.instance.info("VoiceCallTransitionCenter", "onCallNoAnswerFinished\uff0c10 seconds have passed\u3002");
                executeState(VoiceCallState.CALL_FINISHED);
            }

            @Override
            public void onHangUp() {
                ReachLogger.instance.info("VoiceCallTransitionCenter", "onCallAnswered, goto real voice call page");
                executeState(VoiceCallState.CALL_FINISHED);
            }
        });
        // The new record enters CALL_RING right away, on the caller's thread.
        executeState(VoiceCallState.CALL_RING);
    }

    public boolean hasTransition() {
        // True while a record is current, that is after startTransition and before CALL_FINISHED
        // runs.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6469348) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6469348)).booleanValue() : this.currentTransition != null;
    }
}

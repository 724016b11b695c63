/*
 * Turns voice-call push messages into call records and hands them to a shared transition center,
 * one at a time. handlePushMessage ignores pushes without a jump URL, logs the others, and rejects
 * a new call while the center reports a transition in progress. The manager is a lazy singleton
 * created through its holder class, and the center lives in a static field that the constructor
 * replaces.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.push.data.CIPPushJson;

public class VoiceCallManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static but assigned in the constructor, so each new VoiceCallManager replaces the center
     * that all instances share.
     */
    public static VoiceCallTransitionCenter messageQueue;

    static {
        Paladin.record(-1111486550231201044L);
    }

    private VoiceCallRecord buildMessage(CIPPushJson cIPPushJson) {
        Object[] objArr = {cIPPushJson};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2247920)) {
            return (VoiceCallRecord) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2247920);
        }
        VoiceCallRecord voiceCallRecord = new VoiceCallRecord();
        // buildMessage only runs after handlePushMessage has already read getExtra, so the extra
        // object is non-null by the time it is used here.
        voiceCallRecord.setCallId(cIPPushJson.getTitle());
        voiceCallRecord.setCallerName(cIPPushJson.getContent());
        voiceCallRecord.setJumpUrl(cIPPushJson.getExtra().getJumpurl());
        voiceCallRecord.setAvatarUrl(cIPPushJson.getExtra().getVoiceTemplateId());
        voiceCallRecord.setRingtoneUrl(cIPPushJson.getExtra().getSound());
        return voiceCallRecord;
    }

    public void handlePushMessage(CIPPushJson cIPPushJson, String str) {
        Object[] objArr = {cIPPushJson, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11050684)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11050684);
        } else if (!TextUtils.isEmpty(cIPPushJson.getExtra().getJumpurl())) {
            ShieldLogger.instance.logError("VoiceCallManager", "【handlePushInnerMsg】: receive a voiceCall message! " + str);
            // Only one call runs at a time: a push that arrives during a transition is logged and
            // discarded, not queued.
            if (messageQueue.hasTransition()) {
                ShieldLogger.instance.logError("VoiceCallManager", "has run msg，reject new message。");
            } else {
                messageQueue.startTransition(buildMessage(cIPPushJson));
            }
        }
    }

    public VoiceCallManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13579905)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13579905);
        } else {
            messageQueue = new VoiceCallTransitionCenter();
        }
    }

    public static VoiceCallManager getInstance() {
        // The holder class is initialized on first call, so INSTANCE and its center are created
        // lazily, once, by JVM class initialization.
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final VoiceCallManager INSTANCE = new VoiceCallManager();

        public SingletonHolder() {
        }
    }
}

/*
 * Reports how playback of one push voice message ended, as a VoicePlayManager listener bound to a
 * single PushVoiceModel. Error and completion each build a state code from a base string plus a
 * one-character volume flag. That code goes first to ackSingleVoicePush and then to
 * handleVoicePush, tagged play_fail or play_success. Every callback reads the bound model, so it
 * must be set before playback starts.
 */
package com.sankuai.merchant.platform.base.db;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;
import com.sankuai.merchant.platform.base.push.PushUtils;
import com.sankuai.merchant.voice.v2.VoicePlayManager;
import com.sankuai.merchant.voice.v2.model.PlayErrorInfo;
import com.sankuai.merchant.voice.v2.model.Voice;

import unnamed.LogUtils;

public class PushVoiceListener extends VoicePlayManager.VoicePlayListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The push whose playback this listener reports. It is set once in the constructor and
     * dereferenced by getVoiceId in every callback, so a null model fails on the first callback.
     */
    public PushVoiceModel voiceModel;

    static {
        com.meituan.android.paladin.a.c(-6601044345675849092L);
    }

    public PushVoiceListener(PushVoiceModel pushVoiceModel) {
        Object[] objArr = {pushVoiceModel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect, the redirected code runs and the body below is
        // skipped, so here the model is never stored; the same guard opens every method in these
        // files.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8716720)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8716720);
        } else {
            voiceModel = pushVoiceModel;
        }
    }

    // Appends "0" when the current volume is audible, "1" when it is muted
    private String appendVolumeFlag(String stateCode, Voice voice) {
        Object[] objArr = {stateCode, voice};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16060449)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16060449);
        }
        // A null voice returns the code unchanged and one character shorter. For example, error
        // type 4 at volume 0 gives "41", but with a null voice only "4".
        if (voice != null) {
            int currentVolume = voice.getCurrentVolume();
            LogUtils.debugFormat("%s %s %s", "PushVoiceListener", "currentVolume:", Integer.valueOf(currentVolume));
            stateCode = stateCode + ((currentVolume > 0 ? 0 : 1) + "");
        }
        return stateCode;
    }

    @Override // com.sankuai.merchant.voice.v2.VoicePlayManager.VoicePlayListener
    public void onPlayStart(Voice voice) {
        Object[] objArr = {voice};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5506085)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5506085);
            return;
        }
        LogUtils.warnFormat("%s %s %s", "PushVoiceListener", "play start:", voiceModel.getVoiceId());
        PushUtils.dispatchVoicePush(voiceModel, "play_fail");
    }

    @Override // com.sankuai.merchant.voice.v2.VoicePlayManager.VoicePlayListener
    public void onPlayError(Voice voice, PlayErrorInfo playErrorInfo) {
        Object[] objArr = {voice, playErrorInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9823581)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9823581);
            return;
        }
        // The base code is the error type as decimal text. The ack and the handler below share
        // this code, and getErrorInfo supplies the detail text, so playErrorInfo must not be null.
        String appendVolumeFlag = appendVolumeFlag(playErrorInfo.getErrorType() + "", voice);
        LogUtils.warnFormat("%s %s %s %s", "PushVoiceListener", "play failure:", voiceModel.getVoiceId(), appendVolumeFlag);
        PushUtils.ackSingleVoicePush(voiceModel, "play_fail", appendVolumeFlag);
        PushUtils.handleVoicePush(voiceModel, "play_fail", appendVolumeFlag, playErrorInfo.getErrorInfo());
    }

    @Override // com.sankuai.merchant.voice.v2.VoicePlayManager.VoicePlayListener
    public void onPlayComplete(Voice voice) {
        Object[] objArr = {voice};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6717075)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6717075);
            return;
        }
        LogUtils.warnFormat("%s %s %s", "PushVoiceListener", "play success:", voiceModel.getVoiceId());
        // Success uses the fixed base "000000", so an audible play yields "0000000" and a muted
        // one "0000001". The literal "success" takes the detail slot that onPlayError fills with
        // error info.
        String appendVolumeFlag = appendVolumeFlag("000000", voice);
        PushUtils.ackSingleVoicePush(voiceModel, "play_success", appendVolumeFlag);
        PushUtils.handleVoicePush(voiceModel, "play_success", appendVolumeFlag, "success");
    }
}

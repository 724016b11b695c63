package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.db.PushVoiceListener;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;
import com.sankuai.merchant.platform.base.push.PushUtils;
import com.sankuai.merchant.voice.v2.VoicePlayManager;
import com.sankuai.merchant.voice.v2.model.Voice;
import com.sankuai.merchant.voice.v2.model.VoiceResultData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 语音推送处理
 */
public class PushVoiceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by getInstance. volatile keeps the unlocked first check from seeing a partly built
     * manager.
     */
    public static volatile PushVoiceManager instance;
    public List<PushVoiceCallback> listeners;

    public interface PushVoiceCallback {
        void onVoicesPlayed(@NonNull List<PushVoiceModel> list);
    }

    static {
        com.meituan.android.paladin.a.c(365211923096319008L);
    }

    public PushVoiceManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11089758)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11089758);
            return;
        }
        this.listeners = new ArrayList();
    }

    /**
     * A voice plays when the model needs no POI filtering, or when its POI id equals the current
     * one from UiUtils2.
     */
    private boolean shouldPlay(PushVoiceModel pushVoiceModel) {
        Object[] objArr = {pushVoiceModel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16705225)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16705225)).booleanValue();
        }
        boolean isNeedFilterPoi = pushVoiceModel.isNeedFilterPoi();
        boolean equals = pushVoiceModel.getPoiIdStr().equals(UiUtils2.getPoiId());
        Object[] objArr2 = new Object[4];
        objArr2[0] = "VoiceDataObserver";
        objArr2[1] = "poiId verify:";
        objArr2[2] = "" + isNeedFilterPoi;
        objArr2[3] = "" + equals;
        Logger22.verbose("%s %s %s %s", objArr2);
        if (!isNeedFilterPoi || equals) {
            return true;
        }
        return false;
    }

    public static PushVoiceManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2872048)) {
            return (PushVoiceManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2872048);
        }
        if (instance != null) {
            return instance;
        }
        synchronized (PushVoiceManager.class) {
            if (instance == null) {
                instance = new PushVoiceManager();
            }
        }
        return instance;
    }

    /**
     * Plays each model that passes shouldPlay and reports the rest as FAILED_POIID_ERROR.
     * Listeners hear once per call, with only the played models. They are not called when none
     * played or when ListUtils3 reports the list empty.
     */
    public void playVoices(List<PushVoiceModel> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5068234)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5068234);
            return;
        }
        if (!ListUtils3.isEmpty(list)) {
            ArrayList arrayList = new ArrayList();
            for (PushVoiceModel pushVoiceModel : list) {
                if (shouldPlay(pushVoiceModel)) {
                    VoicePlayManager.getInstance().playWithListener(new Voice(pushVoiceModel.getAudioPlayType(), pushVoiceModel.getCustomVoice()), new PushVoiceListener(pushVoiceModel));
                    GlobalVoicePlayEventManager.getInstance().onGlobalVoicePlay();
                    PushUtils.dispatchVoicePush(pushVoiceModel, "play_fail");
                    arrayList.add(pushVoiceModel);
                } else {
                    // Rejected models are acknowledged and then reported with the error code and
                    // message, so each one is accounted for even though nothing plays.
                    PushUtils.ackVoicePush(pushVoiceModel, "play_fail");
                    VoiceResultData voiceResultData = VoiceResultData.FAILED_POIID_ERROR;
                    PushUtils.handleVoicePush(pushVoiceModel, "play_fail", "" + voiceResultData.getCode(), voiceResultData.getMessage());
                }
            }
            // Every listener receives the same list instance. A callback that adds or removes a
            // listener during this loop makes the iterator throw ConcurrentModificationException.
            if (arrayList.size() > 0) {
                Iterator<PushVoiceCallback> it = this.listeners.iterator();
                while (it.hasNext()) {
                    it.next().onVoicesPlayed(arrayList);
                }
            }
        }
    }

    /**
     * Null and already registered callbacks are ignored, so each callback is notified at most once
     * per call. Matching follows the callback's equals.
     */
    public void addListener(PushVoiceCallback pushVoiceCallback) {
        Object[] objArr = {pushVoiceCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4040274)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4040274);
            return;
        }
        if (pushVoiceCallback != null && !this.listeners.contains(pushVoiceCallback)) {
            this.listeners.add(pushVoiceCallback);
        }
    }

    public void removeListener(PushVoiceCallback pushVoiceCallback) {
        Object[] objArr = {pushVoiceCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1406780)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1406780);
            return;
        }
        if (pushVoiceCallback != null && this.listeners.contains(pushVoiceCallback)) {
            this.listeners.remove(pushVoiceCallback);
        }
    }
}

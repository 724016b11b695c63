/*
 * Plays and stops a call ring through the shared SoundPlayer, choosing a raw resource by ring file
 * name. A single instance is created by the holder class, and the constructor fills its map with
 * three known names. Empty or unknown names fall back to the first ring. Any throwable from
 * playing or stopping is logged as a warning and not rethrown.
 */
package unnamed;

import android.text.TextUtils;

import com.sankuai.meituan.merchant.R;

import java.util.HashMap;

public class VoiceCallRingManager {

    // Ring file name -> raw resource id
    public HashMap<String, Integer> ringResMap;

    public void playRing(String ringName) {
        // With no application to play through, the call does nothing.
        if (AppEnvironment2.getApplication() == null) {
            return;
        }
        int ringRes = R.raw.voice_call_01;
        try {
            if (!TextUtils.isEmpty(ringName)) {
                Integer res = ringResMap.get(ringName);
                if (res != null) {
                    ringRes = res;
                }
            }
            SoundPlayer.getInstance().play(AppEnvironment2.getApplication(), ringRes, 1);
        } catch (Throwable e) {
            ShieldLogger.instance.logWarn("VoiceCallRingManager", "startPlayVoiceCallRing error:" + e.getMessage());
        }
    }

    public void stopRing() {
        try {
            SoundPlayer.getInstance().stop();
        } catch (Throwable e) {
            ShieldLogger.instance.logWarn("VoiceCallRingManager", "stopPlayVoiceCallRing error:" + e.getMessage());
        }
    }

    public VoiceCallRingManager() {
        ringResMap = new HashMap<>();
        ringResMap.put("voiceCall01.mp3", R.raw.voice_call_01);
        ringResMap.put("voiceCall02.mp3", R.raw.voice_call_02);
        ringResMap.put("voiceCall03.mp3", R.raw.voice_call_03);
    }

    /**
     * Class initialization runs the constructor once, when getInstance is first called.
     */
    private static class Holder {
        public static final VoiceCallRingManager INSTANCE = new VoiceCallRingManager();
    }

    public static VoiceCallRingManager getInstance() {
        return VoiceCallRingManager.Holder.INSTANCE;
    }
}

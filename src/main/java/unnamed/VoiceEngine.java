package unnamed;

import com.sankuai.merchant.voice.v2.model.Voice;

/**
 * 一种语音播报引擎（拼接音频、TTS 等）：VoicePlayManager 按 Voice 的 key 选出引擎来播报，
 * 播报的开始、完成与失败经 VoicePlayListener 告知。
 */
public interface VoiceEngine {

    /** Called once, when the engine is taken into VoicePlayManager. */
    void onCreate();

    void play(Voice voice);

    void setListener(VoicePlayListener listener);

    boolean isPlaying();
}

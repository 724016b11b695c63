package unnamed;

/**
 * 播报结果回调（开始、完成、失败），即 VoicePlayListener；VoicePlayManager 的监听者以此身份交给引擎。
 */
public interface VoicePlayCallback extends VoicePlayListener {
}

/*
 * Listener for voice-call events: mute, state changes, hang-up, connect and disconnect.
 */
package unnamed;

import com.sankuai.merchant.platform.base.voicecall.VoiceCallState;

public interface VoiceCallListener {
    void onMuted();

    void onStateChanged(VoiceCallState state);

    void onHangUp();

    void onConnected();

    void onDisconnected();
}

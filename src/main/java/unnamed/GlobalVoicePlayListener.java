package unnamed;

/**
 * Told when the app starts playing a global voice broadcast, so that a ringing voice call can stop
 * its ring.
 */
public interface GlobalVoicePlayListener {
    void onReceiveGlobalVoicePlayEvent();
}

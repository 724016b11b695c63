package com.meituan.ai.speech.sdk.record;

/**
 * How the microphone is opened for a session: the privacy scene token the recording is made under.
 */
public class RecordConfig {

    private String privacySceneToken;

    public String getPrivacySceneToken() {
        return privacySceneToken;
    }

    public void setPrivacySceneToken(String privacySceneToken) {
        this.privacySceneToken = privacySceneToken;
    }
}

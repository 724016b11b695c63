package com.meituan.ai.speech.sdk.knb;

import java.io.File;

/**
 * State of the ASR bridge shared by its handlers: whether speechAsr.init has run, and the folder
 * where its recordings are kept.
 */
public class JsAsrSettings {

    public static final JsAsrSettings instance = new JsAsrSettings();

    public volatile boolean isInit;
    public volatile File rootFolder;

    private JsAsrSettings() {
    }
}

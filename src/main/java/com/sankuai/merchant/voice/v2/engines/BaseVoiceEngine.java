package com.sankuai.merchant.voice.v2.engines;

import android.content.Context;

import unnamed.ConcatenatingVoiceEngine;

/**
 * The clip-joining voice engine as the app's own engines build on it: {@link #init()} is their
 * setup, run once the player exists, and {@link #setVoice(String)} names the voice pack folder.
 */
public class BaseVoiceEngine extends ConcatenatingVoiceEngine {

    public BaseVoiceEngine(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    /** Setup of a subclass, after the player is made; the base engine needs none. */
    public void init() {
    }

    /** The folder of the voice pack to play from (an absolute path). */
    public void setVoice(String name) {
        setVoiceFolder(name);
    }
}

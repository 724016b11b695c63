/*
 * Immutable holder that pairs an action's description, a drawable resource id and an audio file
 * reference; the constructor sets all three and the getters only read them.
 */
package com.meituan.fd.xiaodai.living.yitu.model;

import android.support.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
public class ActionRes {
    /**
     * 动作描述
     */
    private String actionDes;

    /**
     * 动作描述图
     */
    private int actionDrawable;

    /**
     * 录制的音频文件
     */
    private String actionAudioRes;

    public ActionRes(String actionDes, int actionDrawable, String actionAudioRes) {
        this.actionDes = actionDes;
        this.actionDrawable = actionDrawable;
        this.actionAudioRes = actionAudioRes;
    }

    public String getActionDes() {
        return actionDes;
    }

    public int getActionDrawable() {
        return actionDrawable;
    }

    public String getActionAudioRes() {
        return actionAudioRes;
    }
}

/*
 * Holds one public mutable string, voice, set by the constructor with no patch-dispatch check and
 * no null check.
 */
package com.dianping.horai.dataservice;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * voice播放相关信息事件
 */
public class QueueVoiceData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String voice;

    public QueueVoiceData(String voice) {
        this.voice = voice;
    }
}

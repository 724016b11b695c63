/*
 * Holds a time value and a flag for whether a voice call prompt shows, both set together by the
 * only constructor.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class VoiceCallPopModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4871736277869632663L);
    }

    public int time;
    public boolean showVoiceCall;

    public VoiceCallPopModel(int time, boolean showVoiceCall) {
        // The boolean is passed to PatchProxy as a Byte of 1 or 0. If a patch covers the
        // constructor, the fields stay at their defaults, 0 and false.
        if (PatchProxy.isSupport(new Object[]{new Integer(time), new Byte(showVoiceCall ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 452383)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(time), new Byte(showVoiceCall ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 452383);
            return;
        }
        this.time = time;
        this.showVoiceCall = showVoiceCall;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isShowVoiceCall() {
        return showVoiceCall;
    }

    public void setShowVoiceCall(boolean showVoiceCall) {
        this.showVoiceCall = showVoiceCall;
    }
}

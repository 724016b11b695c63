/*
 * Wraps a single integer kpVoice value in a kept, Serializable model with a getter and setter. The
 * value stays 0 when it is never set.
 */
package com.sankuai.merchant.business.setting.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class KPVoiceModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int kpVoice;

    static {
        a.c(-8912305379148615515L);
    }

    public int getKpVoice() {
        return this.kpVoice;
    }

    public void setKpVoice(int kpVoice) {
        this.kpVoice = kpVoice;
    }
}

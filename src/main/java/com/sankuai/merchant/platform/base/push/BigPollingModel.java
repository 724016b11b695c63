/*
 * Holds one polling result: a list of PushVoiceModel items and the interval for the next poll,
 * with public fields and plain getters and setters.
 */
package com.sankuai.merchant.platform.base.push;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;

import java.util.List;

@Keep
public class BigPollingModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<PushVoiceModel> items;
    public int nextPollingInterval;

    static {
        Paladin.record(5915586530967736724L);
    }

    public List<PushVoiceModel> getItems() {
        return this.items;
    }

    public int getNextPollingInterval() {
        return this.nextPollingInterval;
    }

    public void setItems(List<PushVoiceModel> list) {
        this.items = list;
    }

    public void setNextPollingInterval(int i) {
        this.nextPollingInterval = i;
    }
}

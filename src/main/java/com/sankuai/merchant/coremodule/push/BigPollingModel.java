/*
 * Holds one polling response: a list of voice push items and the interval to use before the next
 * poll.
 */
package com.sankuai.merchant.coremodule.push;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.db.entity.PushVoiceModel;

import java.util.List;

@Keep
public class BigPollingModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until set; nothing here replaces a missing list with an empty one.
     */
    private List<PushVoiceModel> items;
    /**
     * Stays 0 when never set.
     */
    private int nextPollingInterval;

    public BigPollingModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3be04edc88fa72ac1b8d6373c2ff6e02", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3be04edc88fa72ac1b8d6373c2ff6e02", new Class[0], Void.TYPE);
        }
    }

    public List<PushVoiceModel> getItems() {
        return this.items;
    }

    public void setItems(List<PushVoiceModel> items) {
        this.items = items;
    }

    public int getNextPollingInterval() {
        return this.nextPollingInterval;
    }

    public void setNextPollingInterval(int nextPollingInterval) {
        this.nextPollingInterval = nextPollingInterval;
    }
}

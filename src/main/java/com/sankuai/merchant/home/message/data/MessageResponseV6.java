package com.sankuai.merchant.home.message.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Holds three lists of MessageCategoryV6: ranks, fixed and msgs. Each getter returns the stored
 * list itself, and any of them may be null.
 */
@Keep
public class MessageResponseV6 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<MessageCategoryV6> ranks;
    private List<MessageCategoryV6> fixed;
    private List<MessageCategoryV6> msgs;

    public List<MessageCategoryV6> getMsgs() {
        return this.msgs;
    }

    public List<MessageCategoryV6> getRanks() {
        return this.ranks;
    }

    public List<MessageCategoryV6> getFixed() {
        return this.fixed;
    }

    public MessageResponseV6() {
    }

    static {
        b.a("65baad968f2041a432f89601a5d22812");
    }
}

/*
 * Broadcast receiver that reacts to account changes. On logout or a merchant account switch it
 * clears the cached "pull_user_chat_list" entry in BellKit, and on login it asks the
 * message-status presenter to fetch the unread message count.
 */
package com.dianping.communication.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.mvp.MessageStatusPresenter;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountReceive extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(9132573983463230918L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ChangeQuickRedirect changeQuickRedirect = com.dianping.communication.receive.AccountReceive.changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, the call is handed to it and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 10698939)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 10698939);
            return;
        }

        // Intents without an action are ignored. The two checks are independent, but the action
        // strings differ, so one broadcast triggers at most one of them.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("com.dianping.account.logout") || intent
                    .getAction().equals("com.dianping.merchant.switchaccount")) {
                BellKit.getInstance().clearCache("pull_user_chat_list");
            }
            if (intent.getAction().equals("com.dianping.account.login")) {
                MessageStatusPresenter.getInstance().getUnReadMessageNum();
            }
        }
    }
}

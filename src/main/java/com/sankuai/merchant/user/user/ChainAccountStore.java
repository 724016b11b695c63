/*
 * Base node of the store chain. On its own it only forwards loads and saves to the next store.
 * With no next store, a load returns null and a save does nothing, so a plain instance ends the
 * chain.
 */
package com.sankuai.merchant.user.user;

import android.content.Context;

import com.sankuai.merchant.user.BizAccount;

// 责任链节点：读写委托给下一个存储
public class ChainAccountStore implements AccountStore {

    /**
     * Left null until setNext is called; while null, this node acts as the end of the chain.
     */
    private AccountStore next;

    @Override
    public BizAccount loadAccount(Context context) {
        AccountStore store = getNext();
        if (store == null) {
            return null;
        }
        return store.loadAccount(context);
    }

    @Override
    public void saveAccount(Context context, BizAccount account) {
        if (next == null) {
            return;
        }
        getNext().saveAccount(context, account);
    }

    public void setNext(AccountStore next) {
        this.next = next;
    }

    public AccountStore getNext() {
        return next;
    }

}

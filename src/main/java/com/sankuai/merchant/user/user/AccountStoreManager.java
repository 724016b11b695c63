/*
 * Singleton front for a chain of account stores. init must run before saveAccount or loadAccount,
 * because both use the chain without a null check. Each addStore call puts the new node at the
 * head, so init builds the order file, then preferences, then a bare terminal node. Saves pass
 * through every node. Loads return the first account that has a token.
 */
package com.sankuai.merchant.user.user;

import android.content.Context;

import com.sankuai.merchant.user.BizAccount;

public class AccountStoreManager {

    private ChainAccountStore store;

    private static Object lock = new Object();

    public AccountStoreManager() {
        store = null;
    }

    private static AccountStoreManager instance;

    public static AccountStoreManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new AccountStoreManager();
            }

            return instance;
        }
    }

    /**
     * Calling init again drops the existing chain and builds a new one.
     */
    public void init() {
        store = new ChainAccountStore();
        addStore(new PreferenceAccountStore());
        addStore(new FileAccountStore());
    }

    // 新加入的存储放在链首，原有的链作为其后继
    public void addStore(ChainAccountStore accountStore) {
        if (accountStore == null) {
            return;
        }
        accountStore.setNext(store);
        store = accountStore;
    }

    public void saveAccount(Context context, BizAccount account) {
        synchronized (lock) {
            store.saveAccount(context, account);
        }
    }


    public BizAccount loadAccount(Context context) {
        BizAccount account = store.loadAccount(context);
        // Null from the chain means no node found an account with a token; an empty account is
        // returned instead, so callers never receive null.
        if (account == null) {
            return new BizAccount();
        }
        return account;
    }
}

/*
 * Contract for loading and saving the business account, with each call given an Android Context.
 */
package com.sankuai.merchant.user.user;

import android.content.Context;

import com.sankuai.merchant.user.BizAccount;

public interface AccountStore {

    BizAccount loadAccount(Context context);

    void saveAccount(Context context, BizAccount account);
}

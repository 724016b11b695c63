/*
 * Declares manageRelatedAccount, taking an action string, a body string and an MsiContext2.
 */
package com.sankuai.meituan.ditto.base.bridges.impl.relatedaccount;

import unnamed.MsiContext2;

public interface IRelatedAccount {
    void manageRelatedAccount(String action, String body, MsiContext2 msiContext);
}

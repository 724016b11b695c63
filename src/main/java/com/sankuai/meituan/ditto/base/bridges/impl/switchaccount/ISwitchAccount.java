/*
 * Declares switchAccount, taking a body string, an originJson string and an MsiContext2.
 */
package com.sankuai.meituan.ditto.base.bridges.impl.switchaccount;

import unnamed.MsiContext2;

public interface ISwitchAccount {

    void switchAccount(String body, String originJson, MsiContext2 msiContext);

}

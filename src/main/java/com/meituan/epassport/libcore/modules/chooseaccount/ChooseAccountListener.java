package com.meituan.epassport.libcore.modules.chooseaccount;

import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;

/**
 * Told which account the user logged in with from the account list. Returning true means the
 * caller took care of what follows; false lets the list screen say so and close the login.
 */
public class ChooseAccountListener {

    public boolean onLoginSuccess(MobileSwitchResponse response) {
        return onAccountChosen(response);
    }

    /** By default nobody takes over, so the list screen finishes the login itself. */
    public boolean onAccountChosen(MobileSwitchResponse response) {
        return false;
    }
}

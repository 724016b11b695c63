package com.meituan.epassport.libcore.modules.chooseaccount;

import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.NeedAcctSwitch;
import com.meituan.epassport.libcore.ui.LoadingView;

import java.util.List;

/**
 * The screen that lists the accounts bound to one phone and logs in with the one picked.
 */
public interface ChoseAccountView extends LoadingView {
    void onInitAccountList(List<NeedAcctSwitch> list);

    void onLoginSuccess(MobileSwitchResponse response);

    void onLoginException(Throwable t);

    void onWxBindSuccess();

    void onWxBindFail(Throwable t);
}

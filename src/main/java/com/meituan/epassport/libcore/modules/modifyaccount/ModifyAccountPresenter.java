package com.meituan.epassport.libcore.modules.modifyaccount;

import com.meituan.epassport.manage.modifyaccount.ModifyAccountPresenterImpl;

/**
 * Changes the login name for the account screen: the request and the update of the stored account
 * are ModifyAccountPresenterImpl's; this follows the fragment's life (pause, hidden, destroy).
 */
public class ModifyAccountPresenter {

    private final ModifyAccountPresenterImpl mPresenter;

    public ModifyAccountPresenter(ModifyAccountView view) {
        mPresenter = new ModifyAccountPresenterImpl(view);
    }

    public void modifyAccount(String newLogin) {
        mPresenter.changeLoginName(newLogin);
    }

    public void pause() {
        mPresenter.onPause();
    }

    public void setHidden(boolean hidden) {
        mPresenter.onHiddenChanged(hidden);
    }

    public void destroy() {
        mPresenter.onDestroy();
    }
}

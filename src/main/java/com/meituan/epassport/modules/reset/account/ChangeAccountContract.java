package com.meituan.epassport.modules.reset.account;

/**
 * Changing the signed-in account's login name: the presenter and the screen it reports to.
 */
public interface ChangeAccountContract {

    interface Presenter {
        void changeAccount(String account);

        void unSubscribe();
    }

    /** The presenter as the screen holds it; detach drops the request still running. */
    interface ChangeAccountPresenter extends Presenter {
        void detach();
    }

    interface View extends AccountResetContract.AccountResetView {
    }

    interface ChangeAccountView extends View {
    }
}

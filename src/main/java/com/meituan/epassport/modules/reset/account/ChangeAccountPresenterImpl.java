package com.meituan.epassport.modules.reset.account;

import com.meituan.epassport.base.SchedulerProvider;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;

/**
 * The change-account presenter with the API given and the app's schedulers, as the screen builds
 * it.
 */
public class ChangeAccountPresenterImpl extends ChangeAccountPresenter
        implements ChangeAccountContract.ChangeAccountPresenter {

    public ChangeAccountPresenterImpl(ChangeAccountContract.View view, EPassportApi ePassportApi) {
        super(view, ePassportApi, SchedulerProvider.getInstance());
    }

    @Override
    public void detach() {
        unSubscribe();
    }
}

package com.meituan.epassport.manage.customer.find;

import rx.subscriptions.CompositeSubscription;

/**
 * What the account look-up presenters share: the requests they have running, which stop when
 * their screen goes away.
 */
public abstract class AbstractFindPresenter implements FindPresenter {
    protected final CompositeSubscription compositeSubscription = new CompositeSubscription();

    public AbstractFindPresenter(FindView view) {
    }

    @Override
    public void clearSubscriptions() {
        compositeSubscription.clear();
    }
}

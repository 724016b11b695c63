/*
 * Receives each emitted item as a parameter map and gives it to the presenter's sendSmsMap(),
 * acting as an RxJava consumer. A static Robust hook can replace this behaviour at run time.
 */
package com.meituan.epassport.base.login;

import unnamed.EPassportLoginPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Action1;

public final class ResultConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EPassportLoginPresenter presenter;

    public ResultConsumer(EPassportLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object object) {
        Object[] args = {object};
        ChangeQuickRedirect changeQuickRedirect = ResultConsumer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fc90569c583c6017a407f5e2fd53fd46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fc90569c583c6017a407f5e2fd53fd46");
            return;
        }
        // Items must be Map instances or null. Anything else fails the cast before the presenter
        // is reached.
        presenter.sendSmsMap((Map)object);
    }
}

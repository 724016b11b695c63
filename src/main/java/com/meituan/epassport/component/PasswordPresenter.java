package com.meituan.epassport.component;

import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.core.basis.BasisView;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import unnamed.ErrorConverter;

/**
 * Changes the signed-in account's password (old and new) for the weak-password dialogs. The
 * dialog reads the server's answer itself; a failed request reaches it as an EpassportException.
 */
public class PasswordPresenter {

    private final BasisView<BizApiResponse<IntResult>> view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public PasswordPresenter(BasisView<BizApiResponse<IntResult>> view) {
        this.view = view;
    }

    public void changePassword(String oldPassword, String newPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("password", oldPassword);
        params.put("newpassword", newPassword);
        view.showLoading();
        subscriptions.add(ApiProvider.getApi().changePassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.dismissLoading();
                    view.onPostSuccess(response);
                }, throwable -> {
                    view.dismissLoading();
                    view.onPostFailure(ErrorConverter.getInstance().convert(throwable));
                }));
    }

    /** A request still running goes on; its answer is dropped by the dialog if it is gone. */
    public void pause() {
    }

    public void destroy() {
        subscriptions.clear();
    }
}

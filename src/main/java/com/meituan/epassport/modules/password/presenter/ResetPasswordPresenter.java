package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.modules.password.contract.ResetPasswordContract;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.ServerException;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Sets the new password of the account the earlier steps chose. The map holds login, part_key and
 * the verify_event of the SMS check that proved the user (4 by account, 3 by phone), plus
 * newpassword.
 */
public class ResetPasswordPresenter {

    private final ResetPasswordContract.View2 view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ResetPasswordPresenter(ResetPasswordContract.View2 view) {
        this.view = view;
    }

    public void resetPassword(Map<String, String> map) {
        map.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        subscriptions.add(ApiProvider.getApi().resetPassword(map)
                .compose(RxTransformer.<PhoneResult>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.result == 1) {
                        view.resetSuccess();
                    } else {
                        view.resetFail(new ServerException(-1, "密码重置失败"));
                    }
                }, view::resetFail));
    }

    public void detach() {
        subscriptions.clear();
    }
}

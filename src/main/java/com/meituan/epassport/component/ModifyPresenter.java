package com.meituan.epassport.component;

import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;
import com.meituan.epassport.utils.ResourceUtils;
import com.sankuai.meituan.merchant.R;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends the account's changed sensitive fields (login, name, contact) to the server. Results are
 * dropped once the dialog is gone.
 */
public class ModifyPresenter {

    private final ModifyCallbacks.ModifyListener listener;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ModifyPresenter(ModifyCallbacks.ModifyListener listener) {
        this.listener = listener;
    }

    public void submit(Map<String, String> params) {
        listener.showProgress();
        subscriptions.add(ApiProvider.getApi().modifySensetive(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!listener.isAlive()) {
                        return;
                    }
                    listener.dissProgress();
                    if (response != null && response.isSuccess()) {
                        listener.onSuccess();
                    } else {
                        listener.onFail(response == null ? ResourceUtils.getString(R.string.epassport_modify_failed)
                                : response.getErrorMsg(ResourceUtils.getString(R.string.epassport_modify_failed)));
                    }
                }, throwable -> {
                    if (!listener.isAlive()) {
                        return;
                    }
                    listener.dissProgress();
                    listener.onFail(BizErrorHelper.getErrorMsg(null, throwable));
                }));
    }

    public void release() {
        subscriptions.clear();
    }
}

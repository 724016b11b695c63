/*
 * Drives the screen for changing an account's login name. changeAccount sends the new name to the
 * server and reports progress, success, a failed response or an error back to the view. The
 * request comes from ObservableUtil.appendParams, whose callback receives two strings that are
 * stored as fingerprint and uuid on the params from AccountGlobal before the EPassportApi call.
 * The request chain subscribes on the io scheduler and delivers results on the ui scheduler, and
 * each request joins mSubscriptions so that unSubscribe can cancel pending work. The API comes
 * either from the three-argument constructor or from ChangeAccountPresenter_MembersInjector.
 */
package com.meituan.epassport.modules.reset.account;

import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

public class ChangeAccountPresenter implements ChangeAccountContract.Presenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Inject
    public EPassportApi mEPassportApi;
    private ChangeAccountContract.View mView;
    /**
     * Holds each request's subscription. unSubscribe clears it.
     */
    private CompositeSubscription mSubscriptions;
    private BaseSchedulerProvider mSchedulerProvider;

    /**
     * Leaves mEPassportApi unset, so field injection must run before changeAccount is called.
     */
    public ChangeAccountPresenter(ChangeAccountContract.View view, BaseSchedulerProvider schedulerProvider) {
        if (PatchProxy.isSupport(new Object[]{view, schedulerProvider}, this, changeQuickRedirect, false, "f663f92e5c6cabe20967c0cdf584dc68", 4611686018427387904L, new Class[]{ChangeAccountContract.View.class, BaseSchedulerProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, schedulerProvider}, this, changeQuickRedirect, false, "f663f92e5c6cabe20967c0cdf584dc68", new Class[]{ChangeAccountContract.View.class, BaseSchedulerProvider.class}, Void.TYPE);
            return;
        }
        this.mView = view;
        this.mSchedulerProvider = schedulerProvider;
        this.mSubscriptions = new CompositeSubscription();
    }

    /**
     * Sets the API directly, so this presenter can be used without an injection step.
     */
    public ChangeAccountPresenter(ChangeAccountContract.View view, EPassportApi ePassportApi, BaseSchedulerProvider schedulerProvider) {
        if (PatchProxy.isSupport(new Object[]{view, ePassportApi, schedulerProvider}, this, changeQuickRedirect, false, "c82002ab27793c31722f3a103799a544", 4611686018427387904L, new Class[]{ChangeAccountContract.View.class, EPassportApi.class, BaseSchedulerProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ePassportApi, schedulerProvider}, this, changeQuickRedirect, false, "c82002ab27793c31722f3a103799a544", new Class[]{ChangeAccountContract.View.class, EPassportApi.class, BaseSchedulerProvider.class}, Void.TYPE);
            return;
        }
        this.mView = view;
        this.mEPassportApi = ePassportApi;
        this.mSchedulerProvider = schedulerProvider;
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void changeAccount(final String account) {
        if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect, false, "b77e5ab0d837ec13e1a46f4f5451ac14", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect, false, "b77e5ab0d837ec13e1a46f4f5451ac14", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The request body carries only the key newlogin, mapped to the name passed in.
        final HashMap<String, String> newAccountMap = new HashMap<String, String>();
        newAccountMap.put("newlogin", account);
        // The function given to appendParams turns its two string arguments into the request
        // observable. The chain then moves results to the ui scheduler and subscriptions to the io
        // scheduler, and its subscription is added to mSubscriptions so that unSubscribe can
        // cancel it.
        this.mSubscriptions.add(ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<IntResult>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Observable<BizApiResponse<IntResult>> call(String fp, String uuid) {
                if (PatchProxy.isSupport(new Object[]{fp, uuid}, this, changeQuickRedirect, false, "a3dc515e4598ea49d3cea87d87211dbc", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                    return (Observable) PatchProxy.accessDispatch(new Object[]{fp, uuid}, this, changeQuickRedirect, false, "a3dc515e4598ea49d3cea87d87211dbc", new Class[]{String.class, String.class}, Observable.class);
                }
                // The fingerprint and uuid are written to the params object returned by
                // AccountGlobal, not to the request map, before the request is created.
                BizInitParams params = AccountGlobal.INSTANCE.getAccountParams();
                params.setFingerPrint(fp);
                params.setUuid(uuid);
                // The API is read through the outer instance when the function runs, so it is
                // whatever mEPassportApi holds at that moment.
                return ChangeAccountPresenter.this.mEPassportApi.changeAccount(newAccountMap);
            }
        }).observeOn(this.mSchedulerProvider.ui()).subscribeOn(this.mSchedulerProvider.io()).doOnSubscribe(new Action0() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8bc3f7c3a006d28259364f400c9d1a4a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8bc3f7c3a006d28259364f400c9d1a4a", new Class[0], Void.TYPE);
                } else {
                    // doOnSubscribe comes after subscribeOn in the chain, so the progress
                    // indicator turns on in the thread that calls changeAccount, before the
                    // request starts.
                    ChangeAccountPresenter.this.mView.showProgress(true);
                }
            }
        }).subscribe(new Action1<BizApiResponse<IntResult>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(BizApiResponse<IntResult> response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "da9c31e064d99de9ada7b1e1e8241ff1", 4611686018427387904L, new Class[]{BizApiResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "da9c31e064d99de9ada7b1e1e8241ff1", new Class[]{BizApiResponse.class}, Void.TYPE);
                    return;
                }
                // Progress is hidden before branching so that both outcomes leave the view idle.
                ChangeAccountPresenter.this.mView.showProgress(false);
                // A response that reports no success still reached the server, so the whole
                // response goes to changeFailed instead of the network-error path.
                if (response.isSuccess()) {
                    ChangeAccountPresenter.this.mView.changeSuccess();
                } else {
                    ChangeAccountPresenter.this.mView.changeFailed(response);
                }
            }
        }, new Action1<Throwable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Throwable e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "d8c75276b81e40f24fc0c30727d23e5f", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "d8c75276b81e40f24fc0c30727d23e5f", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                // Any Throwable reaching this handler is reported to the user as an unavailable
                // network, after the progress indicator is hidden.
                ChangeAccountPresenter.this.mView.showProgress(false);
                ChangeAccountPresenter.this.mView.showToast(com.meituan.epassport.R.string.network_unavailable_please_check);
            }
        }));
    }

    @Override
    public void unSubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b600345155ad498d8ebeec932bb7dfb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b600345155ad498d8ebeec932bb7dfb", new Class[0], Void.TYPE);
        } else {
            // clear() unsubscribes pending requests but keeps the composite usable, so
            // changeAccount can still be called afterward. unsubscribe() would instead cause any
            // later addition to be cancelled at once.
            this.mSubscriptions.clear();
        }
    }
}

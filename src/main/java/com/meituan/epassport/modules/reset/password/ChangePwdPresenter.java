/*
 * Drives the change-password screen: it puts the old and new password into a request map and runs
 * the request through ObservableUtil.appendParams on the io scheduler. It then reports progress,
 * success, a failed response or an error back to the view on the ui scheduler. Both constructors
 * set the view, the scheduler provider and a CompositeSubscription. The API client comes either
 * from the three-argument constructor or from field injection. Each changePassword call adds its
 * subscription to the composite, and unSubscribe cancels every pending one so no later callback
 * reaches the view.
 */
package com.meituan.epassport.modules.reset.password;

import com.meituan.epassport.R;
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
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

public class ChangePwdPresenter implements ChangePwdContract.Presenter {
    /**
     * When this static hook is set and PatchProxy.isSupport reports support for a method, that
     * method's guard forwards the call through PatchProxy.accessDispatch and skips the body below
     * it. Otherwise the body runs as written. The anonymous classes below repeat the same pattern
     * with their own hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and non-final so the generated members injector can assign it. The two-argument
     * constructor leaves it unset, so injection must happen before changePassword runs.
     */
    @Inject
    public EPassportApi mEPassportApi;

    private ChangePwdContract.View mView;
    private BaseSchedulerProvider mSchedulerProvider;
    private CompositeSubscription mSubscriptions;

    /**
     * Takes no API client, so it relies on member injection of mEPassportApi afterwards.
     */
    public ChangePwdPresenter(ChangePwdContract.View view, BaseSchedulerProvider schedulerProvider) {
        if (PatchProxy.isSupport(new Object[]{view, schedulerProvider}, this, changeQuickRedirect, false, "237de042cf40b9fdfb9cc38ac2a71d07", 4611686018427387904L, new Class[]{ChangePwdContract.View.class, BaseSchedulerProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, schedulerProvider}, this, changeQuickRedirect, false, "237de042cf40b9fdfb9cc38ac2a71d07", new Class[]{ChangePwdContract.View.class, BaseSchedulerProvider.class}, Void.TYPE);
            return;
        }
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Sets every dependency directly, so a presenter built this way needs no injection step.
     */
    public ChangePwdPresenter(ChangePwdContract.View view, EPassportApi ePassportApi, BaseSchedulerProvider schedulerProvider) {
        if (PatchProxy.isSupport(new Object[]{view, ePassportApi, schedulerProvider}, this, changeQuickRedirect, false, "2e81753fd89329b7ca141076c043b924", 4611686018427387904L, new Class[]{ChangePwdContract.View.class, EPassportApi.class, BaseSchedulerProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ePassportApi, schedulerProvider}, this, changeQuickRedirect, false, "2e81753fd89329b7ca141076c043b924", new Class[]{ChangePwdContract.View.class, EPassportApi.class, BaseSchedulerProvider.class}, Void.TYPE);
            return;
        }
        mEPassportApi = ePassportApi;
        mSchedulerProvider = schedulerProvider;
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }


    @Override
    public void changePassword(String oldPwd, String newPwd) {
        if (PatchProxy.isSupport(new Object[]{oldPwd, newPwd}, this, changeQuickRedirect, false, "8469038bcea5f859b7ff5b241aaa2393", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{oldPwd, newPwd}, this, changeQuickRedirect, false, "8469038bcea5f859b7ff5b241aaa2393", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Keys are the request parameter names passed to changePassword. The map is final so the
        // anonymous Func2 below can capture it. Null passwords are stored as-is because nothing
        // checks them here.
        final HashMap<String, String> mPasswordMap = new HashMap<>();
        mPasswordMap.put("oldpassword", oldPwd);
        mPasswordMap.put("newpassword", newPwd);

        Subscription subscription =
                ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<IntResult>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Observable<BizApiResponse<IntResult>> call(String fingerPrint, String uuid) {
                        if (PatchProxy.isSupport(new Object[]{fingerPrint, uuid}, this, changeQuickRedirect, false, "85ee0b5820db0391fb5603588b8ead11", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{fingerPrint, uuid}, this, changeQuickRedirect, false, "85ee0b5820db0391fb5603588b8ead11", new Class[]{String.class, String.class}, Observable.class);
                        }
                        BizInitParams bizInitParams = AccountGlobal.INSTANCE.getAccountParams();
                        bizInitParams.setFingerPrint(fingerPrint);
                        bizInitParams.setUuid(uuid);
                        return mEPassportApi
                                .changePassword(mPasswordMap);
                    }
                }).subscribeOn(mSchedulerProvider.io())
                        .observeOn(mSchedulerProvider.ui())
                        .doOnSubscribe(new Action0() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void call() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2593d4f9fd2181f2a532ed4efd7ef724", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2593d4f9fd2181f2a532ed4efd7ef724", new Class[0], Void.TYPE);
                                    return;
                                }
                                mView.showProgress(true);
                            }
                        })
                        .subscribe(new Action1<BizApiResponse<IntResult>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void call(BizApiResponse<IntResult> response) {
                                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "63aaca5d92609a758880160ca7082af5", 4611686018427387904L, new Class[]{BizApiResponse.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "63aaca5d92609a758880160ca7082af5", new Class[]{BizApiResponse.class}, Void.TYPE);
                                    return;
                                }
                                // Progress is hidden first in both branches. A response that
                                // arrived but whose isSuccess() is false is passed whole to
                                // changeFailed. Only thrown errors reach the error handler below.
                                mView.showProgress(false);
                                if (response.isSuccess()) {
                                    mView.changeSuccess();
                                    return;
                                }
                                mView.changeFailed(response);
                            }
                        }, new Action1<Throwable>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void call(Throwable throwable) {
                                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "4a3a2a255bcd7dee32e988bfb64633fe", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "4a3a2a255bcd7dee32e988bfb64633fe", new Class[]{Throwable.class}, Void.TYPE);
                                    return;
                                }
                                // Every Throwable, whatever its cause, maps to the same
                                // network-unavailable toast. The throwable itself is neither shown
                                // nor logged.
                                mView.showProgress(false);
                                mView.showToast(R.string.network_unavailable_please_check);
                            }
                        });

        // Tracking the subscription lets unSubscribe cancel it. Repeated calls add one entry each,
        // so several requests can be in flight at once.
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9d8ce06a2a85f26e7750a042c55dd3f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9d8ce06a2a85f26e7750a042c55dd3f", new Class[0], Void.TYPE);
        } else {
            // clear() unsubscribes and removes every tracked request but keeps the composite
            // usable, so changePassword still works after this call. Callbacks of a request
            // cancelled here no longer fire.
            mSubscriptions.clear();
        }
    }
}

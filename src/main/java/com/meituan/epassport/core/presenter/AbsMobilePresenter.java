/*
 * Runs a mobile login request and holds back the result until the user has handled a weak-password
 * dialog and a sensitive-word dialog. execute creates or reuses a PresenterLoader and tracks its
 * subscription so that unSubscribe can clear it. getObservable adds the fingerprint and uuid,
 * calls the subclass's generateRequest, moves to the main thread and runs two filters. A response
 * that a filter drops reaches the owner later, through the dialog listeners. A response that
 * passes both filters goes through onNext.
 */
package com.meituan.epassport.core.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.component.SensetiveModifyFragment;
import com.meituan.epassport.component.WeakPasswordFragment;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.AccountParams;
import com.meituan.epassport.core.PresenterLoader;
import com.meituan.epassport.core.basis.RequestCallback;
import com.meituan.epassport.core.basis.SimpleDialogFragment;
import com.meituan.epassport.core.error.FragmentDialogs;
import com.meituan.epassport.core.extra.ActivityAliveChecker;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.ObservableUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import unnamed.ErrorConverter;

public abstract class AbsMobilePresenter implements PresenterLoader.LoaderCallback<BizApiResponse<User>> {
    private RequestCallback<BizApiResponse<User>> owner;
    //RxJava管理类
    private CompositeSubscription mCompositeSubscription;
    /**
     * Runs after the weak-password dialog. It wraps the user in a new response and passes it to
     * the sensitive-word check, so the second dialog can still appear before success is posted.
     */
    private SimpleDialogFragment.DialogListener<User> weakListener;
    /**
     * Runs after the sensitive-word dialog and posts success directly. Unlike onNext, it does not
     * dismiss loading, because filterSensitiveWords already did that when the dialog opened.
     */
    private SimpleDialogFragment.DialogListener<User> senseListener;
    /**
     * Created on the first execute call and reused by every later call.
     */
    private PresenterLoader<BizApiResponse<User>> mLoader;
    protected MobileLoginInfo loginInfo;
    /**
     * Filled only by execute(Map). Nothing in this class clears it, so entries from earlier calls
     * stay, and a later call with the same key overwrites the value.
     */
    protected Map<String, String> mobileMap;


    public AbsMobilePresenter(RequestCallback<BizApiResponse<User>> owner) {
        mobileMap = new HashMap<>();
        this.owner = owner;
        this.mCompositeSubscription = new CompositeSubscription();
        this.weakListener = user -> {
            BizApiResponse<User> response = new BizApiResponse<>(user, null);
            if (filterSensitiveWords(response)) {
                owner.onPostSuccess(response);
            }
        };
        this.senseListener = user -> {
            //两次弹窗全部完成。
            BizApiResponse<User> response = new BizApiResponse<>(user, null);
            if (!isAlive()) return;
            owner.onPostSuccess(response);
        };

    }

    /**
     * 清理资源
     */
    public void unSubscribe() {
        owner.dismissLoading();
        mCompositeSubscription.clear();
    }

    public void onDestroy() {
        owner = null;
    }

    /**
     * 手机登录是否存活
     */
    public boolean isAlive() {
        return ActivityAliveChecker.isActive(owner);
    }

    @Override
    public Observable<BizApiResponse<User>> getObservable() {
        // The filters run after observeOn because both can show dialogs. The weak-password filter
        // runs first, so a weak user reaches the sensitive-word check only through weakListener.
        return ObservableUtil.appendParams((fingerPrint, uuid) -> execLogin(fingerPrint, uuid))
                .compose(RxTransformer.<User>handleResumeResult())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> filterWeakPassword(response))
                .filter(p -> filterSensitiveWords(p));
    }

    private Observable<BizApiResponse<User>> execLogin(String fingerPrint, String uuid) {
        AccountParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
        // The device fingerprint and uuid are written into the shared AccountParams before
        // generateRequest is called.
        accountParams.setFingerPrint(fingerPrint);
        accountParams.setUuid(uuid);
        return generateRequest();
    }

    public void execute() {
        if (mLoader == null) {
            mLoader = PresenterLoader.create(this);
        }
        // load can return null. Only non-null subscriptions are tracked.
        final Subscription subscription = mLoader.load();
        if (subscription != null) {
            mCompositeSubscription.add(subscription);
        }
    }


    /**
     * 获取登录请求
     *
     * @return obs
     */
    public abstract Observable<BizApiResponse<User>> generateRequest();

    /**
     * 获取是否需要弱密码
     */
    public abstract boolean isNeedWeakPassWord();

    /**
     * 初始化登录信息
     *
     * @param info 登录信息
     */
    public abstract void initLoginInfo(@NonNull MobileLoginInfo info);

    /**
     * 冗余public方法，开放给外界调用。
     */
    public void execute(MobileLoginInfo info) {
        initLoginInfo(info);
        execute();
    }


    public void execute(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            // Runs initLoginInfo again on the loginInfo already held before the map is merged. A
            // null or empty map skips both steps, and the request uses the current state.
            initLoginInfo(loginInfo);
            mobileMap.putAll(map);
        }
        execute();
    }

    private void callChangeDialog() throws EpassportException {
        FragmentDialogs.show(owner.getOwnerFragmentManager(),
                WeakPasswordFragment.class,
                weakListener,
                null);
    }

    /**
     * Returning false drops the response from the stream, so onNext never sees it. Returning true
     * lets it go on to the sensitive-word filter.
     */
    private boolean filterWeakPassword(BizApiResponse<User> response) {
        if (!isNeedWeakPassWord()) {
            return true;
        }
        if (!isAlive()) {
            return false;
        }
        // The user is saved before the dialog opens. The save still happens even if the dialog
        // then fails.
        if (response != null && response.isSuccess() && response.getData().isWeakPassword()) {
            UserStorage.save(owner.getActivity(), response.getData());
            try {
                callChangeDialog();
            } catch (EpassportException e) {
                // If the dialog cannot be shown, the response is handled as if the password were
                // not weak.
                return true;
            }
            owner.dismissLoading();
            return false;
        }
        return true;
    }


    @Override
    public void onNext(BizApiResponse<User> response) {
        if (!isAlive()) return;
        owner.dismissLoading();
        owner.onPostSuccess(response);

    }

    @Override
    public void onFailed(Throwable e) {
        if (!isAlive()) return;
        owner.dismissLoading();
        EpassportException cause = ErrorConverter.getInstance().convert(e);
        owner.onPostFailure(cause);
    }

    @Override
    public void onSubscribe() {
        owner.showLoading();
    }

    @Override
    public void onCompleted() {

    }

    // -----------------------------------------------敏感词操作-----------------------------------------

    public boolean filterSensitiveWords(BizApiResponse<User> response) {
        // This check does not depend on isNeedWeakPassWord, so it runs for every subclass.
        if (!isAlive()) return false; // 生命周期处理
        if (response == null) return true;
        User data = response.getData();
        if (data == null) return true;
        // Any one flag set to 1 is enough. For example, contact 0, login 1 and name 0 makes result
        // true: the user is saved, the dialog opens, and false is returned, so the response is
        // dropped.
        boolean result = data.getContactSensitive() == 1 || data.getLoginSensitive() == 1 || data.getNameSensitive() == 1;
        if (result) {
            UserStorage.save(owner.getActivity(), response.getData());
            showChangeSensitiveDialog(data);
            owner.dismissLoading();
        }
        return !result;
    }

    public void showChangeSensitiveDialog(User user) {
        Bundle bundle = new Bundle();
        // The fragment receives the user in the bundle under the key "user".
        bundle.putSerializable("user", user);
        try {
            FragmentDialogs.show(owner.getOwnerFragmentManager(),
                    SensetiveModifyFragment.class,
                    senseListener,
                    bundle);
        } catch (EpassportException e) {
            // A failed show is logged and reported to the owner as a failure. Loading is still
            // dismissed and the result stays dropped, so no success is posted.
            e.printStackTrace();
            owner.onPostFailure(e);
        }
    }
}

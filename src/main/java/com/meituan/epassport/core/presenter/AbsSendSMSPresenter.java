/*
 * Abstract presenter that sends an SMS-code request and handles the server asking for a Yoda
 * verification first. A call to execute goes to the lazily created PresenterLoader, whose
 * observable comes from getObservable: fetchData feeds ObservableUtil.appendParams, then
 * RxTransformer.handleResumeResult, then onErrorYodaVerification. The loader callbacks
 * onSubscribe, onNext and onFailed report loading, success or a converted error to the owner, but
 * only while isAlive holds. When verification is needed, the challenge screen is shown, and its
 * callback stores the returned codes in retrieveCodeMap and sends the request again.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.AccountParams;
import com.meituan.epassport.core.PresenterLoader;
import com.meituan.epassport.core.basis.RequestCallback;
import com.meituan.epassport.core.error.YodaVerifier;
import com.meituan.epassport.core.extra.ActivityAliveChecker;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.ObservableUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import unnamed.ErrorConverter;

public abstract class AbsSendSMSPresenter<T, U> implements PresenterLoader.LoaderCallback<BizApiResponse<T>> {
    /**
     * Holds each loader subscription so unSubscribe can cancel them together; clear() leaves the
     * composite usable for later requests.
     */
    private CompositeSubscription mCompositeSubscription;
    protected RequestCallback<T> owner;
    private PresenterLoader<BizApiResponse<T>> sendLoader;
    /**
     * Codes merged here by execute(Map) overwrite equal keys, and nothing in this class clears the
     * map, so they are sent with every later request.
     */
    protected Map<String, String> retrieveCodeMap = new HashMap<>();
    /**
     * Set by the verification callback so the retry's onSubscribe skips showing loading;
     * onSubscribe resets it.
     */
    private boolean callFromYoda;
    private YodaVerifier.YodaChallenge mYodaMessage;
    private int event;
    protected U info;

    public AbsSendSMSPresenter(RequestCallback<T> owner, int event) {
        this.owner = owner;
        this.event = event;
        mCompositeSubscription = new CompositeSubscription();
    }


    /**
     * Writes fingerprint and uuid into the global AccountParams, then delegates with
     * retrieveCodeMap rather than these arguments.
     */
    private Observable<BizApiResponse<T>> fetchData(String fingerPrint, String uuid) {
        AccountParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
        accountParams.setFingerPrint(fingerPrint);
        accountParams.setUuid(uuid);
        return fetchData(retrieveCodeMap);
    }

    public abstract Observable<BizApiResponse<T>> fetchData(Map<String, String> params);

    public abstract void initInfo(U info);

    @Override
    public Observable<BizApiResponse<T>> getObservable() {
        // handleResumeResult runs before the error handler, so errors it raises also reach the
        // verification check.
        return ObservableUtil.<BizApiResponse<T>>appendParams(this::fetchData)
                .compose(RxTransformer.<T>handleResumeResult())
                .onErrorResumeNext(this::onErrorYodaVerification);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * When the verification screen is shown, the stream completes empty instead of failing, so
     * onFailed is not called for this error.
     */
    public Observable<BizApiResponse<T>> onErrorYodaVerification(Throwable e) {
        if (!isAlive()) {
            return Observable.error(e);
        }

        if (e instanceof ServerException) {
            if (isNeedYoda((ServerException) e)) {
                try {
                    owner.dismissLoading();
                    // If showing the screen throws, the exception is dropped and the original
                    // error is passed on.
                    YodaVerifier.show(owner.getActivity(), mYodaMessage);
                    return Observable.empty();
                } catch (Exception ignore) {
                }
            }
            return Observable.error(e);
        }
        return Observable.error(e);
    }

    /**
     * Only when verification is required does this install the retry callback and store the
     * challenge in mYodaMessage.
     */
    private boolean isNeedYoda(ServerException e) {
        YodaVerifier.YodaChallenge.YodaChallengeResult yodaResult = YodaVerifier.parse(e);
        if (yodaResult.isYoda()) {
            // once the verification passes, the request is sent again with the returned codes
            yodaResult.setCallback((requestCode, responseCode) -> {
                callFromYoda = true;
                Map map = new HashMap();
                map.put("request_code", requestCode);
                map.put("response_code", responseCode);
                // The map is non-empty, so execute refreshes info, merges both codes and sends
                // again.
                execute(map);
                return null;
            });
            mYodaMessage = yodaResult.getMessage();
            return true;
        }
        return false;
    }

    @Override
    public void onNext(BizApiResponse<T> response) {
        // A dead owner or a null response is ignored without dismissing loading.
        if (!isAlive() || response == null) {
            return;
        }
        owner.dismissLoading();
        owner.onPostSuccess(response.getData());
    }

    @Override
    public void onFailed(Throwable e) {
        if (!isAlive()) {
            return;
        }
        owner.dismissLoading();
        EpassportException ee = ErrorConverter.getInstance().convert(e);
        owner.onPostFailure(ee);
    }


    @Override
    public void onSubscribe() {
        // On a first send loading is shown. On the retry after verification, callFromYoda is true,
        // so loading stays hidden and the flag goes back to false.
        if (!callFromYoda) {
            owner.showLoading();
        } else {
            callFromYoda = false;
        }
    }

    public void unSubscribe() {
        mCompositeSubscription.clear();
        owner.dismissLoading();
    }

    public void onDestroy() {
        // Drops the owner reference only; subscriptions are not cancelled here.
        owner = null;
    }

    public boolean isAlive() {
        return ActivityAliveChecker.check(owner);
    }

    /**
     * A null or empty map skips both the info refresh and the merge, acting like execute().
     */
    public void execute(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            initInfo(info);
            retrieveCodeMap.putAll(map);
        }
        execute();
    }

    public void execute() {
        // The loader is created once and reused for every later send.
        if (sendLoader == null) {
            sendLoader = PresenterLoader.create(this);
        }
        Subscription subscription = sendLoader.load();
        // load may return null, and only a real subscription is tracked.
        if (subscription != null) {
            mCompositeSubscription.add(subscription);
        }
    }

    public void execute(U info) {
        this.initInfo(info);
        execute();
    }

}

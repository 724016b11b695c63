/*
 * Presenter for the SMS step of password recovery. It sends the code request and reports the
 * outcome to a VerifyContract view. sendVerifyCode builds the request parameters, and sendSms runs
 * the call on the io scheduler and delivers results on the main thread. A failed call first goes
 * to onSendSmsError, which hands it to YodaVerifyHelper with a retry callback that sends the same
 * parameters again without showing the loading state. Every request subscription is added to one
 * CompositeSubscription, and dispose cancels all of them.
 */
package unnamed;

import com.meituan.epassport.manage.forgot.contract.VerifyContract;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SmsVerifyPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CompositeSubscription subscriptions;
    public VerifyContract.VerifyView view;

    static {
        com.meituan.android.paladin.a.c(-865046811069007443L);
    }

    public SmsVerifyPresenter(VerifyContract.VerifyView verifyView) {
        Object[] objArr = {verifyView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10267768)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10267768);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.view = verifyView;
    }

    /**
     * Call this when the view goes away. In RxJava 1, an unsubscribed CompositeSubscription also
     * unsubscribes anything added to it later, so requests sent afterwards never deliver results.
     */
    public void dispose() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11121341)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11121341);
            return;
        }
        CompositeSubscription compositeSubscription = this.subscriptions;
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    public void sendVerifyCode(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12578313)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12578313);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("partType", "" + ParamsManager.INSTANCE.getRequiredParams().g());
        // The login string is sent under the "login" key, and "partKey" is always "0".
        hashMap.put("partKey", "0");
        hashMap.put("login", str);
        sendSms(hashMap, true);
    }

    private Observable onSendSmsError(Map map, Throwable th) {
        Object[] objArr = {map, th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1844203)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1844203);
        }
        this.view.hideLoading();
        // Loading is hidden before the helper runs, because it may show its own UI. The returned
        // Observable decides what happens next: the subscriber below sees only what this
        // Observable emits or raises.
        return YodaVerifyHelper.handleVerifyError(this.view.getFragmentActivity(), th, map, hashMap -> resendSms(map, hashMap));
    }

    private void setLoading(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1255521)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1255521);
        } else if (z) {
            this.view.showLoading();
        } else {
            this.view.hideLoading();
        }
    }

    private void resendSms(Map map, Map map2) {
        Object[] objArr = {map, map2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2653327)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2653327);
        } else {
            // Reuses the first request's parameters with loading off. The second map from the
            // callback is not merged in.
            sendSms(map, false);
        }
    }

    private void sendSms(Map<String, String> map, boolean z) {
        Object[] objArr = {map, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2286606)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2286606);
            return;
        }
        // onErrorResumeNext comes after observeOn, so the error path that touches the view runs on
        // the main thread. doOnSubscribe runs on the thread that subscribes, before the work moves
        // to io. Both success and final failure hide the loading state before notifying the view.
        this.subscriptions.add(ManagerApiService.getInstance().findPasswordSendSms(map).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(th -> onSendSmsError(map, th)).doOnSubscribe(() -> setLoading(z)).subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
            @Override
            public void onNext(EPassportApiResponse<NormalResponse> ePassportApiResponse) {
                SmsVerifyPresenter.this.view.hideLoading();
                SmsVerifyPresenter.this.view.onVerifySuccess();
            }

            @Override
            public void onError(Throwable th) {
                SmsVerifyPresenter.this.view.hideLoading();
                SmsVerifyPresenter.this.view.onVerifyFail(th);
            }
        })));
    }
}

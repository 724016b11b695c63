/*
 * Presenter for a customer verification flow that uploads document images, submits the
 * verification form and requests an SMS code, reporting each outcome to a CustomerInfoView. Every
 * request goes through ManagerApiService, passes LoginResultHelper's response transformer, runs on
 * the io scheduler and delivers results on the Android main thread. Each resulting Subscription is
 * added to one shared CompositeSubscription, which onDestroy clears. A failed SMS request is
 * handed to YodaVerifyHelper together with its parameter map, and the helper's retry callback
 * calls requestSmsCode again with a new map.
 */
package unnamed;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.ImageUploadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CustomerVerifyPresenterImpl implements ImageUploadContract {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds every request started by this presenter; created in the constructor, so no method may
     * run before construction, and emptied by onDestroy.
     */
    public CompositeSubscription subscriptions;
    /**
     * Receives loading state and results, and supplies the activity that SMS error handling needs.
     */
    public CustomerInfoView view;

    static {
        com.meituan.android.paladin.a.c(-5381728205745112819L);
    }

    public CustomerVerifyPresenterImpl(CustomerInfoView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = CustomerVerifyPresenterImpl.changeQuickRedirect;
        // When PatchProxy reports support for this method, the call is routed through
        // accessDispatch and the normal body is skipped; every method below repeats this guard
        // with its own id.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14854688)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14854688);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void uploadImage(ImageUploadView imageUploadView, File file) {
        Object[] objArr = {imageUploadView, file};
        ChangeQuickRedirect changeQuickRedirect = CustomerVerifyPresenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 528660)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 528660);
            return;
        }
        // The file becomes a multipart form part named "file" that carries the file's own name.
        RequestBody requestBody = RequestBodyFactory.create(file, "multipart/form-data");
        // showUploading runs when the chain is subscribed. Because of observeOn, both the success
        // and failure callbacks run on the main thread, so they may touch the widget directly.
        Subscription subscription = ManagerApiService.getInstance().uploadFile(com.sankuai.meituan.retrofit2.s.b.d("file", file.getName(), requestBody)).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(() -> showUploading(imageUploadView)).subscribe(response -> onUploadSuccess(imageUploadView, response), th -> onUploadFailure(imageUploadView, th));
        this.subscriptions.add(subscription);
    }

    @Override
    public void submitUploadInfo(String accountId, String findCategory, String legalPersonName, String legalPersonIdNumber, String agentName, String agentIdNumber, int agentInterCode, String agentMobile, String smsCode, UploadFileInfo.FileInfo licenseInfo, UploadFileInfo.FileInfo changeBookInfo) {
        // The int is boxed because the guard passes all arguments in an Object array.
        Object[] objArr = {accountId, findCategory, legalPersonName, legalPersonIdNumber, agentName, agentIdNumber, new Integer(agentInterCode), agentMobile, smsCode, licenseInfo, changeBookInfo};
        ChangeQuickRedirect changeQuickRedirect = CustomerVerifyPresenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9398057)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9398057);
            return;
        }
        // A raw map is used because its values mix Strings with one Integer. Some keys differ from
        // the parameter names: legalPersonIdNumber is stored as "legalPersonIDNumber".
        Map hashMap = new HashMap();
        hashMap.put("accountId", accountId);
        hashMap.put("findCategory", findCategory);
        hashMap.put("legalPersonName", legalPersonName);
        hashMap.put("legalPersonIDNumber", legalPersonIdNumber);
        hashMap.put("agentName", agentName);
        hashMap.put("agentIDNumber", agentIdNumber);
        hashMap.put("agentInterCode", Integer.valueOf(agentInterCode));
        hashMap.put("agentMobile", agentMobile);
        hashMap.put("smsCode", smsCode);
        // Both FileInfo arguments must be non-null, because their getters are called without a
        // check.
        hashMap.put("changeBookId", changeBookInfo.getFileId());
        hashMap.put("changeBookUrl", changeBookInfo.getFileUrl());
        hashMap.put("licenseId", licenseInfo.getFileId());
        hashMap.put("licenseUrl", licenseInfo.getFileUrl());
        // showLoading runs on subscribe, and each callback below hides the indicator again, so it
        // is hidden on both error and success.
        this.subscriptions.add(ManagerApiService.getInstance().submitVerifiyInfo(hashMap).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this.view::showLoading).subscribe(new SelfSafeSubscriber(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {

            @Override
            public void onError(Throwable th) {
                CustomerVerifyPresenterImpl.this.view.hideLoading();
                CustomerVerifyPresenterImpl.this.view.onSubmitVerifiyInfoFailed(th);
            }

            @Override
            public void onNext(EPassportApiResponse<NormalResponse> ePassportApiResponse) {
                CustomerVerifyPresenterImpl.this.view.hideLoading();
            }
        })));
    }

    @Override
    public void onUploadResult(String accountId, String findCategory, int interCode, String mobile) {
        Object[] objArr = {accountId, findCategory, new Integer(interCode), mobile};
        ChangeQuickRedirect changeQuickRedirect = CustomerVerifyPresenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12410724)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12410724);
            return;
        }
        // Every value is a String, so the int code is converted; for example, 86 becomes "86".
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("accountId", accountId);
        hashMap.put("findCategory", findCategory);
        hashMap.put("interCode", String.valueOf(interCode));
        hashMap.put("mobile", mobile);
        // The same map later reaches handleSmsCodeError, which can pass it on for a retry.
        requestSmsCode(hashMap);
    }

    private void requestSmsCode(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = CustomerVerifyPresenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3580348)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3580348);
            return;
        }
        // onErrorResumeNext replaces a failed request with the Observable returned by
        // handleSmsCodeError. The subscriber's onError therefore sees only errors raised by that
        // replacement, not the original failure.
        this.subscriptions.add(ManagerApiService.getInstance().sendCustomerSmsCode(map).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this.view::showLoading).onErrorResumeNext(th -> handleSmsCodeError(map, th)).subscribe(new SelfSafeSubscriber(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {

            @Override
            public void onNext(EPassportApiResponse<NormalResponse> ePassportApiResponse) {
                CustomerVerifyPresenterImpl.this.view.hideLoading();
                CustomerVerifyPresenterImpl.this.view.onSendCustomerSmsCodeSuccess();
            }

            @Override
            public void onError(Throwable th) {
                CustomerVerifyPresenterImpl.this.view.hideLoading();
                CustomerVerifyPresenterImpl.this.view.onSendCustomerSmsCodeFailed(th);
            }
        })));
    }

    // Lets the verification helper handle the error; it may send the request again.
    private Observable handleSmsCodeError(Map map, Throwable th) {
        // The return type matters even on the patched path, because onErrorResumeNext subscribes
        // to whatever comes back.
        Object[] objArr = {map, th};
        ChangeQuickRedirect changeQuickRedirect = CustomerVerifyPresenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9042441)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9042441);
        }
        // The indicator is hidden before handing off, because a retry through requestSmsCode shows
        // it again on its own subscription.
        this.view.hideLoading();
        // Each retry adds a fresh subscription through requestSmsCode, so retries repeat for as
        // long as the helper keeps invoking the callback.
        return YodaVerifyHelper.handleVerifyError(this.view.getFragmentActivity(), th, map, retryMap -> requestSmsCode(retryMap));
    }

    private static void showUploading(ImageUploadView imageUploadView) {
        Object[] objArr = {imageUploadView};
        ChangeQuickRedirect changeQuickRedirect = CustomerVerifyPresenterImpl.changeQuickRedirect;
        // The target is null because the method is static.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4088121)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4088121);
        } else {
            imageUploadView.l(ImageUploadView.State.UPLOADING, null);
        }
    }

    private void onUploadSuccess(ImageUploadView imageUploadView, EPassportApiResponse ePassportApiResponse) {
        Object[] objArr = {imageUploadView, ePassportApiResponse};
        ChangeQuickRedirect changeQuickRedirect = CustomerVerifyPresenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10576761)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10576761);
            return;
        }
        // The response data is cast to UploadFileInfo. The view is notified first, then the widget
        // is set to SUCCEED with the same file info.
        this.view.onUploadImageSuccess(imageUploadView, ((UploadFileInfo) ePassportApiResponse.getData()).getFile());
        imageUploadView.l(ImageUploadView.State.SUCCEED, ((UploadFileInfo) ePassportApiResponse.getData()).getFile());
    }

    private void onUploadFailure(ImageUploadView imageUploadView, Throwable th) {
        Object[] objArr = {imageUploadView, th};
        ChangeQuickRedirect changeQuickRedirect = CustomerVerifyPresenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3815224)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3815224);
            return;
        }
        // The view learns of the failure first, then the widget is set to FAILED with no file.
        this.view.onUploadImageFailed(imageUploadView, th);
        imageUploadView.l(ImageUploadView.State.FAILED, null);
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CustomerVerifyPresenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 983943)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 983943);
        } else {
            // In RxJava 1, clear unsubscribes all held requests but leaves the composite usable,
            // so later calls can still add new subscriptions.
            this.subscriptions.clear();
        }
    }
}

/*
 * Sends verification requests through ManagerApiService and reports the outcome to a
 * VerifyContract view. Each request builds a map of form fields, applies
 * LoginResultHelper.responseTransformer, runs on the io scheduler and delivers results on the
 * Android main thread. It shows loading on subscribe and hides it on both onNext and onError, and
 * errors also reach a failure callback on the view. All subscriptions go into one
 * CompositeSubscription created in the constructor. findVerify and findVerifyByCategory share
 * executeFindVerify and differ only in which fields the map carries.
 */
package unnamed;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VerifyPresenter implements VerifyOperations {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5695710260164387509L);
    }

    /**
     * Collects every request subscription made by this presenter. It is created only in the
     * constructor, so it stays null if a patch handled construction.
     */
    public CompositeSubscription subscriptions;
    /**
     * The view receives loading, hide and failure callbacks. Those that come from results run on
     * the main thread because of observeOn.
     */
    public VerifyContract view;

    public VerifyPresenter(VerifyContract view){
        Object[] args = {view};
        ChangeQuickRedirect changeQuickRedirect = VerifyPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13645112)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13645112);
            return;
        }
        this.subscriptions=new CompositeSubscription();
        this.view=view;
    }

    @Override
    public void submitVerifyInfo(String accountId,String findCategory,String legalPersonName,String legalPersonIDNumber,String requestCode,String responseCode) {
        Object[] args = {accountId, findCategory, legalPersonName, legalPersonIDNumber, requestCode, responseCode};
        ChangeQuickRedirect changeQuickRedirect = VerifyPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9306512)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9306512);
            return;
        }
        // The values are stored as given; HashMap accepts null values, so a null argument is sent
        // as a null field value.
        Map<String,Object>map=new HashMap<>();
        map.put("accountId",accountId);
        map.put("findCategory",findCategory);
        map.put("legalPersonName",legalPersonName);
        map.put("legalPersonIDNumber",legalPersonIDNumber);
        map.put("requestCode",requestCode);
        map.put("responseCode",responseCode);
        // subscribeOn(io) moves the request and transformation off the calling thread, and
        // observeOn(mainThread) puts onNext and onError on the main thread for view updates.
        // doOnSubscribe comes after observeOn, so showLoading runs when subscription starts, on
        // the thread that calls this method.
        subscriptions.add(ManagerApiService.getInstance().submitVerifiyInfo(map)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::showLoading).subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.onSubmitVerifiyInfoFailed(e);
            }

            @Override
            public void onNext(EPassportApiResponse<NormalResponse> normalResponse) {
                view.hideLoading();
            }
        })));
    }
    /**
     * Shared by findVerify and findVerifyByCategory: runs the same pipeline as submitVerifyInfo
     * against getFindVerify and routes errors to onFindVerifyFailed.
     */
    private void executeFindVerify(Map<String,String>map){
        Object[] args = {map};
        ChangeQuickRedirect changeQuickRedirect = VerifyPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1399956)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1399956);
            return;
        }
        subscriptions.add(ManagerApiService.getInstance().getFindVerify(map)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::showLoading).subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.onFindVerifyFailed(e);
            }

            @Override
            public void onNext(EPassportApiResponse<NormalResponse> normalResponse) {
                view.hideLoading();
            }
        })));
    }
    @Override
    public void findVerify(String accountId,String findCategory,String legalPersonName,String legalPersonIDNumber) {
        Object[] args = {accountId, findCategory, legalPersonName, legalPersonIDNumber};
        ChangeQuickRedirect changeQuickRedirect = VerifyPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12299130)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12299130);
            return;
        }
        // Sends all four fields. findVerifyByCategory below sends only the account id and
        // category.
        Map<String,String>map=new HashMap<>();
        map.put("accountId",accountId);
        map.put("findCategory",findCategory);
        map.put("legalPersonName",legalPersonName);
        map.put("legalPersonIDNumber",legalPersonIDNumber);
        executeFindVerify(map);
    }

    @Override
    public void findVerifyByCategory(String accountId,String findCategory) {
        Object[] args = {accountId, findCategory};
        ChangeQuickRedirect changeQuickRedirect = VerifyPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13280808)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13280808);
            return;
        }
        Map<String,String>map=new HashMap<>();
        map.put("accountId",accountId);
        map.put("findCategory",findCategory);
        executeFindVerify(map);
    }
}

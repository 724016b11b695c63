package unnamed;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.manage.customer.model.CustomerTo;
import com.meituan.epassport.manage.customer.model.RecognizeLicenseInfo;
import com.meituan.epassport.manage.customer.model.SubmitInfo;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.ImageUploadView;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The qualification step of the customer-manager flow: uploads the photos (ID cards, application,
 * business licence), has the server read the uploaded licence, and submits the qualification with
 * the flow's request and response codes. Results go to the screen on the main thread.
 */
public class CustomerEditPresenterImpl implements CustomerEditView {
    private final LicenseUploadCallback view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public CustomerEditPresenterImpl(LicenseUploadCallback view) {
        this.view = view;
    }

    @Override
    public void uploadImage(ImageUploadView imageUploadView, File file) {
        RequestBody body = RequestBodyFactory.create(file, "multipart/form-data");
        subscriptions.add(ManagerApiService.getInstance()
                .uploadFile(com.sankuai.meituan.retrofit2.s.b.d("file", file.getName(), body))
                .compose(LoginResultHelper.<UploadFileInfo>responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    UploadFileInfo data = response.getData();
                    if (data != null && data.getFile() != null) {
                        view.onUploadImageSuccess(imageUploadView, data.getFile());
                    } else {
                        view.onUploadImageFailed(imageUploadView, new IllegalStateException("no file in upload response"));
                    }
                }, throwable -> view.onUploadImageFailed(imageUploadView, throwable)));
    }

    /** Has the server read the business licence uploaded at url. */
    @Override
    public void showUploadError(String accountId, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("url", url);
        view.showLoading();
        subscriptions.add(ManagerApiService.getInstance().recognizeLicense(params)
                .compose(LoginResultHelper.<RecognizeLicenseInfo>responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideLoading();
                    view.onRecognizeSuccess(response.getData());
                }, throwable -> {
                    view.hideLoading();
                    view.onRecognizeFailed(throwable);
                }));
    }

    @Override
    public void submitCustomer(String accountId, String requestCode, String responseCode, CustomerTo customerTo,
                               int customerType, String password, UploadFileInfo.FileInfo applyImage,
                               UploadFileInfo.FileInfo idCardFront, UploadFileInfo.FileInfo idCardBack,
                               UploadFileInfo.FileInfo handIdCard, UploadFileInfo.FileInfo license,
                               boolean resetPassword) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("requestCode", requestCode);
        params.put("responseCode", responseCode);
        params.put("customerType", String.valueOf(customerType));
        params.put("resetPassword", resetPassword);
        if (password != null) {
            params.put("password", password);
        }
        if (customerTo != null) {
            params.put("name", customerTo.getName());
            params.put("legalPersonName", customerTo.getLegalPersonName());
            params.put("licenseNo", customerTo.getLicenseNo());
        }
        putFile(params, "apply", applyImage);
        putFile(params, "idCardFront", idCardFront);
        putFile(params, "idCardBack", idCardBack);
        putFile(params, "handIdCard", handIdCard);
        putFile(params, "license", license);
        view.showLoading();
        subscriptions.add(ManagerApiService.getInstance().infoSubmit(params)
                .compose(LoginResultHelper.<SubmitInfo>responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideLoading();
                    view.onSubmitSuccess();
                }, throwable -> {
                    view.hideLoading();
                    view.onSubmitFailed(throwable);
                }));
    }

    private static void putFile(Map<String, Object> params, String name, UploadFileInfo.FileInfo info) {
        if (info != null) {
            params.put(name + "Id", info.getFileId());
            params.put(name + "Url", info.getFileUrl());
        }
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }
}

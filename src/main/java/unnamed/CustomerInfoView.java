/*
 * Callback contract for a view that receives the outcomes of sending an SMS code and uploading an
 * image, on top of the loading and verification-submission callbacks it extends.
 */
package unnamed;

import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.ImageUploadView;
import com.meituan.epassport.manage.customerv2.verification.SubmitVerificationView;

public interface CustomerInfoView extends LoadingView3, SubmitVerificationView {
    void onSendCustomerSmsCodeSuccess();

    void onSendCustomerSmsCodeFailed(Throwable e);

    /**
     * The upload callbacks hand back the ImageUploadView that started the upload, so one
     * implementer can serve several upload views.
     */
    void onUploadImageSuccess(ImageUploadView imageUploadView, UploadFileInfo.FileInfo uploadImageInfo);

    void onUploadImageFailed(ImageUploadView imageUploadView, Throwable e);
}

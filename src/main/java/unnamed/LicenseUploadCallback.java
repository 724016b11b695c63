/*
 * Callbacks, on top of SubmitCallback, for uploading a license image and recognizing it: there is
 * a success and a failure method for each step, failures carry a Throwable, and upload results
 * name their ImageUploadView.
 */
package unnamed;

import com.meituan.epassport.manage.customer.model.RecognizeLicenseInfo;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.ImageUploadView;

public interface LicenseUploadCallback extends SubmitCallback{
    void onUploadImageSuccess(ImageUploadView imageUploadView, UploadFileInfo.FileInfo uploadFileInfo);

    void onUploadImageFailed(ImageUploadView imageUploadView, Throwable throwable);

    void onRecognizeSuccess(RecognizeLicenseInfo recognizeLicenseInfo);

    void onRecognizeFailed(Throwable throwable);
}

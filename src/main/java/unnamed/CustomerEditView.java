/*
 * Callbacks that the customer-edit logic calls on its view: upload an image file into a given
 * upload widget, submit the customer form with five file-info slots, and show an upload error for
 * an image.
 */
package unnamed;

import com.meituan.epassport.manage.customer.model.CustomerTo;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.ImageUploadView;

import java.io.File;

public interface CustomerEditView extends LifecycleCallback4 {
    void uploadImage(ImageUploadView imageUploadView, File file);

    void submitCustomer(String email, String enName, String address, CustomerTo customerTo, int actionType, String customerOpenId, UploadFileInfo.FileInfo info1, UploadFileInfo.FileInfo info2, UploadFileInfo.FileInfo info3, UploadFileInfo.FileInfo info4, UploadFileInfo.FileInfo info5, boolean showSuccess);

    void showUploadError(String imageUrl, String error);
}

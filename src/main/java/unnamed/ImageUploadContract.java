/*
 * Contract for an image upload flow. It uploads a file for a view, then submits the upload result
 * together with legal person details, request and response codes and two file infos. Results come
 * back through onUploadResult, as a status and a message for a business type and name.
 */
package unnamed;

import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.ImageUploadView;

import java.io.File;

public  interface ImageUploadContract extends LifecycleCallback4 {
    /**
     * 图片上传
     */
    void uploadImage(ImageUploadView view, File file);

    /**
     * 提交图片上传结果
     */
    void submitUploadInfo(String accountId, String bizType, String legalPersonName, String legalPersonIDNumber, String requestCode, String responseCode, int type, String maxFileId, String minFileId, UploadFileInfo.FileInfo fileInfo1, UploadFileInfo.FileInfo fileInfo2);

    void onUploadResult(String bizType, String legalPersonName, int status, String message);
}

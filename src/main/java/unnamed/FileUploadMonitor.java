package unnamed;

import com.sankuai.merchant.platform.net.adapter.FileUploadInfo;

/**
 * An IAppConfig that hands every reported upload to onFileUploaded.
 */
public abstract class FileUploadMonitor implements IAppConfig {

    public abstract void onFileUploaded(FileUploadInfo fileUploadInfo);

    @Override
    public void reportUpload(FileUploadInfo fileUploadInfo) {
        onFileUploaded(fileUploadInfo);
    }
}

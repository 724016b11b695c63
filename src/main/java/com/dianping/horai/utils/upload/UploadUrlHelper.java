package com.dianping.horai.utils.upload;

import android.text.TextUtils;

import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.mapimodel.OQWUploadS3ParamDetail;

/**
 * Server addresses of the files uploaded to the shop's upload store.
 */
public class UploadUrlHelper {

    /**
     * The address of the uploaded file whose key is fileName: host/filePath/uploadDir/key, as the
     * uploader reports it. A full address is returned as it is.
     */
    public static String getUploadedFilePath(String fileName) {
        if (TextUtils.isEmpty(fileName) || fileName.contains("://")) {
            return fileName == null ? "" : fileName;
        }
        OQWUploadS3ParamDetail param = ShopConfigManager.getInstance().getUploadParam();
        return param.host + "/" + param.filePath + "/" + param.uploadDir + "/" + fileName;
    }

    /** Same as getUploadedFilePath. */
    public static String getServerUrl(String fileName) {
        return getUploadedFilePath(fileName);
    }
}

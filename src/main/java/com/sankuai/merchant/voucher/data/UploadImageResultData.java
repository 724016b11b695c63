package com.sankuai.merchant.voucher.data;

import android.support.annotation.Keep;

/**
 * The image store's raw answer to an upload: the stored picture in data.
 */
@Keep
public class UploadImageResultData {
    public ImageData data;

    public ImageData getData() {
        return data;
    }

    public void setData(ImageData data) {
        this.data = data;
    }
}

/*
 * Supplies the upload callback this image-upload JS handler uses, a new PicUploadHandler on every
 * call.
 */
package com.sankuai.merchant.h5.jshandler;

import com.meituan.android.paladin.a;

import unnamed.PicUploadHandler;
import unnamed.UploadPhotoStore;

public class UploadImageJsHandler extends AbUploadImageJsHandle {
    static {
        a.c(6961486112989837963L);
    }

    @Override
    public UploadPhotoStore.UploadCallback getUploadImage() {
        return new PicUploadHandler();
    }

}

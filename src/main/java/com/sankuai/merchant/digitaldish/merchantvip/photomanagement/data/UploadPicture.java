package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.sankuai.merchant.platform.fast.media.pictures.PictureData;

/**
 * The head picture as the server keeps it after it was posted (its id and addresses).
 */
@Keep
public class UploadPicture extends PictureData {
}

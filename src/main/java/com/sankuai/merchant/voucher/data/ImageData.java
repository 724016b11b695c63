package com.sankuai.merchant.voucher.data;

import android.support.annotation.Keep;

import com.sankuai.merchant.h5.model.VenusUploadResult;

/**
 * An uploaded picture as the image store describes it (file key, original name and size, and the
 * original link): the one {@link VenusUploadResult}.
 */
@Keep
public class ImageData extends VenusUploadResult {
}

/*
 * Merchant info callback: non-null info on success, or a code and message on failure.
 */
package com.meituan.doraemon.api.merchant;

import android.support.annotation.NonNull;

public interface IGetMerchantInfoCallback {

    void onSuccess(@NonNull final MCMerchantInfo merchantInfo);

    void onFail(final int code, final String msg);

}

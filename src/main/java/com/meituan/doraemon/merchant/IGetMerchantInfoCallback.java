package com.meituan.doraemon.merchant;

import android.support.annotation.NonNull;

/**
 * Answer of a merchant lookup (MCMerchantManager / IAccountProvider.getMerchantInfo) with the
 * merchant record of this package.
 */
public interface IGetMerchantInfoCallback {

    void onSuccess(@NonNull MCMerchantInfo merchantInfo);

    void onFail(int code, String msg);

}

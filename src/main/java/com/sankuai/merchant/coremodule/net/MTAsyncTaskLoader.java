package com.sankuai.merchant.coremodule.net;

import android.content.Context;

import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;
import com.sankuai.merchant.enviroment.MerchantEnv;

/**
 * The core module's loaders: a fresh load on every start. A loader made without a context (as
 * some are) works on the application's.
 */
public abstract class MTAsyncTaskLoader<T> extends BizAsyncTaskLoader<T> {

    public MTAsyncTaskLoader(Context context) {
        super(context != null ? context : MerchantEnv.getAppContext());
    }
}

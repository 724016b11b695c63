package com.sankuai.meituan.merchant;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;

/**
 * Base of the later tabs and pages of the older merchant screens; works as BaseFragment.
 */
public class BaseFragment2 extends BaseFragment {

    /** Starts the loader with bundle as its args: the first start inits, later ones restart. */
    protected <T> void startLoaderWithBundle(int loaderId, Bundle bundle, LoaderManager.LoaderCallbacks<T> callback) {
        if (loaderInit.get(loaderId, false)) {
            getLoaderManager().restartLoader(loaderId, bundle, callback);
        } else {
            loaderInit.put(loaderId, true);
            getLoaderManager().initLoader(loaderId, bundle, callback);
        }
    }
}

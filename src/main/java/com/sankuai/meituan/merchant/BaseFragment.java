package com.sankuai.meituan.merchant;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the older merchant tabs and pages: starts loaders (the first start inits, later ones
 * restart) and shows a blocking progress dialog.
 */
public class BaseFragment extends Fragment {
    protected SparseBooleanArray loaderInit = new SparseBooleanArray();
    protected ProgressDialog mProgressDialog;

    /** Inflates the page's layout and binds its annotated views. */
    protected View createView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        View view = inflater.inflate(layoutId, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    public <T> void startLoader(int loaderId, LoaderManager.LoaderCallbacks<T> callback) {
        if (loaderInit.get(loaderId, false)) {
            getLoaderManager().restartLoader(loaderId, null, callback);
        } else {
            loaderInit.put(loaderId, true);
            getLoaderManager().initLoader(loaderId, null, callback);
        }
    }

    /** The callbacks' hashCode is the loader id. */
    public <T> void startLoader(LoaderManager.LoaderCallbacks<T> callback) {
        startLoader(callback.hashCode(), callback);
    }

    public void showProgressDialog(String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        hideProgressDialog();
        mProgressDialog = ProgressDialog.show(getActivity(), "", message);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void dismissProgressDialog() {
        hideProgressDialog();
    }

    @Override
    public void onStop() {
        hideProgressDialog();
        super.onStop();
    }
}

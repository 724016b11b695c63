/*
 * Gives every image preview page a shared lifecycle: it finds the PhotoInfo, hands it to the
 * presenter, and builds tap and long-press listeners that subclasses attach to their views. The
 * presenter normally arrives through setPresenter before onCreate, and createDefaultPresenter
 * fills in when it has not. onViewCreated starts the presenter, onSaveInstanceState stores the
 * presenter's PhotoInfo so a later onCreate can restore it, and onDestroy tears the presenter
 * down.
 */
package com.sankuai.xm.imui.preview.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;

import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.SessionCenter;
import com.sankuai.xm.imui.preview.adapter.PreviewImgAdapter;
import com.sankuai.xm.imui.preview.base.BasePreviewContract;
import com.sankuai.xm.imui.preview.entity.PhotoInfo;
import com.sankuai.xm.imui.session.SessionProvider;

public abstract class BasePreviewFragment<T extends BasePreviewContract.Presenter>
        extends Fragment implements BasePreviewContract.View<T> {
    protected ContentLoadingProgressBar mProgressBar;
    protected View.OnClickListener mOnClickListener;
    protected View.OnLongClickListener mOnLongClickListener;
    protected T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoInfo info = null;
        // Saved state takes priority over arguments, so a restored page shows the PhotoInfo held
        // at save time. With neither available, the presenter receives null.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                info = getArguments().getParcelable(PreviewImgAdapter.PHOTO_INFO);
            }
        } else {
            info = savedInstanceState.getParcelable(PreviewImgAdapter.PHOTO_INFO);
        }
        // A fragment that the framework rebuilds has lost the presenter the adapter attached, so
        // one is created here before setPhotoInfo needs it.
        if (null == mPresenter) {
            setPresenter(createDefaultPresenter());
        }
        mPresenter.setPhotoInfo(info);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        };

        mOnLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press goes to the preview adapter of the session provider registered
                // for the current chat activity. With no provider or no adapter, the press is
                // reported as unhandled.
                String chatActivityId = SessionCenter.getInstance().getChatActivityID();
                SessionProvider provider = IMUIManager.getInstance().getSessionAdapter(chatActivityId);
                if (provider != null) {
                    SessionProvider.IPreviewImgAdapter imgAdapter = provider.getPreviewImgAdapter();
                    if (imgAdapter != null) {
                        return imgAdapter.onLongClick(v, mPresenter.getPhotoInfo());
                    }
                }
                return false;
            }
        };
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(PreviewImgAdapter.PHOTO_INFO, mPresenter.getPhotoInfo());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnClickListener(mOnClickListener);
        mPresenter.start();
    }

    @Override
    public void setPresenter(T t) {
        if (t != null) {
            mPresenter = t;
            mPresenter.setView(this);
        }
    }


    /**
     * mProgressBar must already be assigned by the subclass's onCreateView, as PreviewGifFragment
     * does.
     */
    @Override
    public void showLoading(boolean pull) {
        if (pull) {
            mProgressBar.show();
        } else {
            mProgressBar.hide();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }


    @Override
    public boolean isFinishing() {
        Activity activity = getActivity();
        // A fragment detached from its activity counts as finishing.
        return activity != null ? activity.isFinishing() : true;
    }


    public abstract T createDefaultPresenter();
}

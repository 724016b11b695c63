/*
 * Supplies a ViewPager with one preview page per PhotoInfo in the list passed to setData. getItem
 * packs each PhotoInfo into a Bundle under PHOTO_INFO and pairs a GIF fragment and presenter when
 * the photo's type is a GIF, or a still-image pair otherwise; the fragment reads that key back in
 * onCreate. Since getItemPosition answers POSITION_NONE for every page, each setData call makes
 * the pager drop and rebuild all pages.
 */
package com.sankuai.xm.imui.preview.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sankuai.xm.base.util.ImageUtils;
import com.sankuai.xm.imui.preview.base.BasePreviewContract;
import com.sankuai.xm.imui.preview.entity.PhotoInfo;
import com.sankuai.xm.imui.preview.fragment.BasePreviewFragment;
import com.sankuai.xm.imui.preview.fragment.PreviewGifFragment;
import com.sankuai.xm.imui.preview.fragment.PreviewImgFragment;
import com.sankuai.xm.imui.preview.presenter.BasePreviewPresenter;
import com.sankuai.xm.imui.preview.presenter.PreviewGifPresenter;
import com.sankuai.xm.imui.preview.presenter.PreviewImgPresenter;

import java.util.List;

public class PreviewImgAdapter extends FragmentStatePagerAdapter {


    public static final String TAG = "PreviewImgAdapter";

    /**
     * Bundle key shared with BasePreviewFragment, which reads the PhotoInfo back from its
     * arguments or saved state under this name.
     */
    public static final String PHOTO_INFO = "photo";

    private List<PhotoInfo> mAllMsg;

    public PreviewImgAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Until setData is called the list is null, so the pager shows zero pages.
        if (mAllMsg != null) {
            return mAllMsg.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int pos) {
        PhotoInfo info = mAllMsg.get(pos);
        Bundle args = new Bundle();
        args.putParcelable(PHOTO_INFO, info);
        BasePreviewFragment<BasePreviewContract.Presenter> fragment;
        BasePreviewPresenter presenter;
        // A null entry takes the still-image branch and is still stored in the Bundle as null.
        if (info != null && ImageUtils.isGif(info.getType())) {
            fragment = new PreviewGifFragment();
            presenter = new PreviewGifPresenter();
        } else {
            fragment = new PreviewImgFragment();
            presenter = new PreviewImgPresenter();
        }
        fragment.setArguments(args);
        fragment.setPresenter(presenter);
        return fragment;

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setData(List<PhotoInfo> list) {
        mAllMsg = list;
        notifyDataSetChanged();
    }

}

/*
 * Supplies one preview page per ImageMessage to a view pager, choosing a GIF or still-image
 * fragment for each message and pairing it with a matching presenter that receives the message.
 * setData swaps the list and notifies the pager, and because every page reports POSITION_NONE,
 * each change discards the current pages and rebuilds them through getItem.
 */
package com.sankuai.xm.integration.mediapreviewer.preview.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.ImageUtils;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.integration.mediapreviewer.preview.base.BasePreviewContract;
import com.sankuai.xm.integration.mediapreviewer.preview.fragment.BasePreviewFragment;
import com.sankuai.xm.integration.mediapreviewer.preview.fragment.PreviewGifFragment;
import com.sankuai.xm.integration.mediapreviewer.preview.fragment.PreviewImgFragment;
import com.sankuai.xm.integration.mediapreviewer.preview.presenter.PreviewGifPresenter;
import com.sankuai.xm.integration.mediapreviewer.preview.presenter.PreviewImgPresenter;

import java.util.List;

public class PreviewImgAdapter extends FragmentStatePagerAdapter {

    public static final String TAG = "PreviewImgAdapter";

    private List<ImageMessage> mPreviewList;

    public PreviewImgAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return CollectionUtils.getSize(mPreviewList);
    }

    @Override
    public Fragment getItem(int position) {
        ImageMessage message = mPreviewList.get(position);
        BasePreviewFragment<BasePreviewContract.Presenter> previewFragment = null;
        BasePreviewContract.Presenter presenter = null;
        // A null entry skips the GIF test and gets a still-image page.
        if (message != null && ImageUtils.isGif(message.getType())) {
            previewFragment = new PreviewGifFragment();
            presenter = new PreviewGifPresenter(previewFragment);
        } else {
            PreviewImgFragment imgFragment = new PreviewImgFragment();
            previewFragment = imgFragment;
            presenter = new PreviewImgPresenter(imgFragment);
        }
        // The fragment is returned without a view; the pager creates that later, so the data only
        // needs to be on the presenter by then.
        presenter.setPreviewData(message);
        return previewFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as gone, so the pager never keeps fragments
        // bound to a list replaced by setData.
        return POSITION_NONE;
    }

    public void setData(List<ImageMessage> data) {
        mPreviewList = data;
        notifyDataSetChanged();
    }

}

/*
 * Shows a GIF preview page. It inflates a layout holding the GIF view and a progress bar and
 * attaches the base class's tap and long-press listeners. When the presenter calls showPreview, it
 * sizes the view and loads the given path as an auto-playing GIF; showPreviewFail puts the
 * missing-image drawable in its place.
 */
package com.sankuai.xm.imui.preview.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.base.util.ImageUtils;
import com.sankuai.xm.imageloader.ImageLoader;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.preview.base.BasePreviewContract;
import com.sankuai.xm.imui.preview.presenter.PreviewGifPresenter;

public class PreviewGifFragment extends BasePreviewFragment<BasePreviewContract.Presenter>
        implements BasePreviewContract.View<BasePreviewContract.Presenter> {

    private View mPreviewGif;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xm_sdk_fragment_preview_gif, container, false);
        mPreviewGif = view.findViewById(R.id.preview_gif);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mPreviewGif.setOnClickListener(mOnClickListener);
        mPreviewGif.setOnLongClickListener(mOnLongClickListener);
        return view;
    }

    @Override
    public void showPreview(String path) {
        // The dimensions come from the presenter's normal URL while the image itself loads from
        // path, so the view is sized before any image data arrives.
        String loadImgUrl = mPresenter.getPhotoInfo().getNormalUrl();
        int outWidth = ImageUtils.getImageWidthFromUrl(loadImgUrl);
        int outHeight = ImageUtils.getImageHeightFromUrl(loadImgUrl);
        getResources();
        //在预览界面，imageView最大宽度我们只能通过Resource.DisplayMetrics 获取
        int maxWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // The screen width caps the width handed to getGifSizeArr, whose result holds the width at
        // index 0 and the height at index 1.
        int[] deltaWH = ImageUtils.getGifSizeArr(outWidth, outHeight, maxWidth, 0);
        // The view's existing params object is edited in place rather than replaced.
        ViewGroup.LayoutParams params = mPreviewGif.getLayoutParams();
        params.width = deltaWH[0];
        params.height = deltaWH[1];
        ImageLoader.load(path)
                .placeHolderId(R.drawable.xm_sdk_img_default)
                .errorId(R.drawable.xm_sdk_img_no_exist)
                .asGif()
                .autoPlay(true)
                .into(mPreviewGif);

    }

    @Override
    public void showPreviewFail() {
        ImageLoader.load(getContext(), R.drawable.xm_sdk_img_no_exist).into(mPreviewGif);
    }

    @Override
    public BasePreviewContract.Presenter createDefaultPresenter() {
        return new PreviewGifPresenter();
    }

}

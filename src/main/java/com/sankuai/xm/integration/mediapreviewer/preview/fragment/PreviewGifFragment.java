/*
 * Shows a GIF message as an auto-playing animation whose view is sized from dimensions read from
 * the message's normal URL, relying on the base fragment for tap-to-close, long-press save, the
 * loading indicator and the presenter lifecycle. showPreview loads the given path into that view,
 * and showPreviewFail puts the missing-image drawable there instead.
 */
package com.sankuai.xm.integration.mediapreviewer.preview.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.ImageUtils;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.mediapreviewer.preview.base.BasePreviewContract;

public class PreviewGifFragment extends BasePreviewFragment<BasePreviewContract.Presenter>
        implements BasePreviewContract.View<BasePreviewContract.Presenter> {

    private View mPreviewGif;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xm_sdk_fragment_preview_gif, container, false);
        mPreviewGif = view.findViewById(R.id.preview_gif);
        // Assigned here because showLoading in the base fragment uses it.
        mProgressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progress_bar);
        // The listeners go on the GIF view as well as the root, so taps and long presses on the
        // image itself close the page or open the save menu.
        mPreviewGif.setOnClickListener(mOnClickListener);
        mPreviewGif.setOnLongClickListener(mOnLongClickListener);
        return view;
    }

    @Override
    public void showPreview(final String path) {
        String sourceUrl = mPresenter.getPreviewData().getNormalUrl();
        int outWidth = ImageUtils.getImageWidthFromUrl(sourceUrl);
        int outHeight = ImageUtils.getImageHeightFromUrl(sourceUrl);
        // Screen width is passed to getGifSizeArr as the default width.
        int defaultWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int[] finalWH = ImageUtils.getGifSizeArr(outWidth, outHeight, defaultWidth, 0);
        ViewGroup.LayoutParams params = mPreviewGif.getLayoutParams();
        // The computed width and height go into the view's existing layout params before loading
        // starts.
        params.width = finalWH[0];
        params.height = finalWH[1];
        // The placeholder shows while loading and the missing-image drawable on error; asGif with
        // autoPlay starts the animation once it is loaded.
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

}

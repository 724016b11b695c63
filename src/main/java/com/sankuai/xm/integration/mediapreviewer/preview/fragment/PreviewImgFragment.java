/*
 * Shows one image preview with two stacked views: a placeholder filled through ImageLoader and a
 * zoomable ImagePreView that decodes the full local file. The presenter calls showPlaceHolder for
 * the quick image and showPreview for the full file. When the zoomable view reports it is ready,
 * the progress bar is hidden, the placeholder is reloaded and the scale is set up. If decoding
 * fails, the failure drawable goes into the placeholder through showPreviewFail. Taps and long
 * presses on the zoomable view are passed on to the click listeners kept by the base fragment.
 */
package com.sankuai.xm.integration.mediapreviewer.preview.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.mediapreviewer.preview.base.BasePreviewContract;
import com.sankuai.xm.integration.mediapreviewer.preview.base.PreviewImgContract;
import com.sankuai.xm.integration.mediapreviewer.preview.view.ImagePreView;
import com.sankuai.xm.integration.mediapreviewer.preview.view.ImagePreViewListener;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

public class PreviewImgFragment extends BasePreviewFragment<BasePreviewContract.Presenter> implements PreviewImgContract.View {

    /**
     * Zoomable view that decodes the full preview file from local storage.
     */
    private ImagePreView mPreviewImg;
    /**
     * Quick or fallback image: a thumbnail while waiting, or the failure drawable.
     */
    private View mPlaceHolder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xm_sdk_fragment_preview_img, container, false);
        mPreviewImg = (ImagePreView) view.findViewById(R.id.preview_img);
        mPlaceHolder = view.findViewById(R.id.place_holder);
        // The progress bar field belongs to the base fragment and is assigned here from this
        // layout.
        mProgressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progress_bar);
        // Gestures are relayed to the base fragment's listeners. A tap reports the preview view as
        // its source, and the long-press result decides whether the event is consumed.
        mPreviewImg.setMultiTouchListener(new ImagePreViewListener() {
            @Override
            public boolean onLongClick(View v) {
                return mOnLongClickListener.onLongClick(v);
            }

            @Override
            public void onViewTap() {
                mOnClickListener.onClick(mPreviewImg);
            }
        });
        return view;
    }

    @Override
    public void showPlaceHolder(String path, boolean isTallPic) {
        // 长图与普通图使用不同的缩放方式
        int scaleType = isTallPic ? 1 : -1;
        // While the path is loading, the default drawable is shown. If loading fails, the no-exist
        // drawable is shown instead.
        ImageLoader.load(path)
                .scale(scaleType)
                .placeHolderId(R.drawable.xm_sdk_img_default)
                .errorId(R.drawable.xm_sdk_img_no_exist)
                .into(mPlaceHolder);
    }

    @Override
    public void showPreview(String path) {
        // The path must be a local file path. It is wrapped as a file URI because
        // SubsamplingScaleImageView reads image sources.
        mPreviewImg.setImage(ImageSource.uri(Uri.fromFile(new File(path))));
        mPreviewImg.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onReady() {
                // The full image is decoded, so loading ends, the placeholder is reloaded and the
                // initial zoom is applied.
                showLoading(false);
                ImageLoader.load("").into(mPlaceHolder);
                mPreviewImg.initScale();
            }

            @Override
            public void onImageLoadError(Exception e) {
                // Decoding failed: loading ends and the failure drawable replaces whatever the
                // placeholder held.
                showLoading(false);
                showPreviewFail();
            }
        });
    }

    @Override
    public void showPreviewFail() {
        ImageLoader.load(getContext(), R.drawable.xm_sdk_img_no_exist).into(mPlaceHolder);
    }
}

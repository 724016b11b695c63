/*
 * Shows one image through a zoomable view for the full local file, a separate placeholder view and
 * a progress bar, all looked up in onCreateView, so the presenter must not call in before the view
 * exists. PreviewImgPresenter, created by createDefaultPresenter, decides what to show and calls
 * showPlaceHolder, showPreview and showPreviewFail. showPreview decodes a file path into the
 * zoomable view and reacts to the result. On success it hides loading and reloads the placeholder
 * view; on failure it hides loading and puts the missing-image drawable there. Taps and long
 * presses on the zoomable view go to the click listeners kept by the base fragment.
 */
package com.sankuai.xm.imui.preview.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imageloader.ImageLoader;
import com.sankuai.xm.imageloader.view.ImagePreView;
import com.sankuai.xm.imageloader.view.ImagePreViewListener;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.preview.base.BasePreviewContract;
import com.sankuai.xm.imui.preview.base.PreviewImgContract;
import com.sankuai.xm.imui.preview.presenter.PreviewImgPresenter;

import java.io.File;

/**
 * 图片预览界面
 */
public class PreviewImgFragment extends BasePreviewFragment<BasePreviewContract.Presenter> implements PreviewImgContract.View {
    /**
     * Checked at the start of each method: when PatchProxy.isSupport reports a replacement,
     * accessDispatch runs it instead of the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zoomable view for the full local file; null until onCreateView runs.
     */
    private ImagePreView mPreviewImg;
    /**
     * Receives the placeholder image, the default drawable while that loads, and the missing-image
     * drawable on errors.
     */
    private View mPlaceHolder;

    public PreviewImgFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3ecf7ff5675c2ffc9f42912b9eecb93", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3ecf7ff5675c2ffc9f42912b9eecb93", new Class[0], Void.TYPE);
        }
    }

    @Override
    public BasePreviewContract.Presenter createDefaultPresenter() {
        // Unless patched, each call returns a new PreviewImgPresenter, whose start() feeds this
        // fragment's show methods.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef10a91b0aef84c82dee10378e2cd82a", 4611686018427387904L, new Class[0], BasePreviewContract.Presenter.class) ? (BasePreviewContract.Presenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef10a91b0aef84c82dee10378e2cd82a", new Class[0], BasePreviewContract.Presenter.class) : new PreviewImgPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c418e2e0f67c147dbce1888edd0b4bde", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c418e2e0f67c147dbce1888edd0b4bde", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.xm_sdk_fragment_preview_img, container, false);
        this.mPreviewImg = (ImagePreView) rootView.findViewById(R.id.preview_img);
        this.mPlaceHolder = rootView.findViewById(R.id.place_holder);
        // mProgressBar is a field inherited from the base fragment; it is filled from this layout.
        this.mProgressBar = (ContentLoadingProgressBar) rootView.findViewById(R.id.progress_bar);
        // Touch events of the zoomable view are forwarded to the inherited listeners rather than
        // handled here.
        this.mPreviewImg.setMultiTouchListener(new ImagePreViewListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onViewTap() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "682b157f224ab2caba3b7be64274de02", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "682b157f224ab2caba3b7be64274de02", new Class[0], Void.TYPE);
                } else {
                    // A single tap is reported as a click on the zoomable view itself, so
                    // mOnClickListener must be set before the first tap.
                    PreviewImgFragment.this.mOnClickListener.onClick(PreviewImgFragment.this.mPreviewImg);
                }
            }

            @Override
            public boolean onLongClick(View v) {
                // The long-press listener's return value is passed back, so it decides whether the
                // press is consumed; mOnLongClickListener must be set before the first long press.
                return PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "423e0f18b7db6f1782e1e1f438973423", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "423e0f18b7db6f1782e1e1f438973423", new Class[]{View.class}, Boolean.TYPE)).booleanValue() : PreviewImgFragment.this.mOnLongClickListener.onLongClick(v);
            }
        });
        return rootView;
    }

    @Override
    public void showPlaceHolder(String placeHolder, boolean scaleToLand) {
        if (PatchProxy.isSupport(new Object[]{placeHolder, new Byte(scaleToLand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6b72c8a2fad77caeae20cfa1c602aa23", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{placeHolder, new Byte(scaleToLand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6b72c8a2fad77caeae20cfa1c602aa23", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // The loader takes an integer mode: true gives 1, false gives 0. PreviewImgPresenter
            // passes true when the image is taller, relative to its width, than the screen.
            int scaleMode = scaleToLand ? 1 : 0;
            // xm_sdk_img_default shows while placeHolder loads, and xm_sdk_img_no_exist replaces
            // it if loading fails.
            ImageLoader.load(placeHolder).scale(scaleMode).placeHolderId(R.drawable.xm_sdk_img_default).errorId(R.drawable.xm_sdk_img_no_exist).into(this.mPlaceHolder);
        }
    }

    @Override
    public void showPreview(String previewPath) {
        if (PatchProxy.isSupport(new Object[]{previewPath}, this, changeQuickRedirect, false, "33a4f7ffa03d4ac2b64779819a26c441", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{previewPath}, this, changeQuickRedirect, false, "33a4f7ffa03d4ac2b64779819a26c441", new Class[]{String.class}, Void.TYPE);
        } else {
            // previewPath must be a non-empty local file path: it is turned into a file URI, and
            // the File constructor throws on null.
            this.mPreviewImg.setImage(ImageSource.uri(Uri.fromFile(new File(previewPath))));
            // Set on every call, replacing any earlier listener on this view, so the callbacks
            // refer to the decode just requested.
            this.mPreviewImg.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReady() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd56d9786279c1847a2b8baa8b90f942", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd56d9786279c1847a2b8baa8b90f942", new Class[0], Void.TYPE);
                        return;
                    }
                    // After a successful decode, loading is hidden, the placeholder view is
                    // reloaded, and initScale is called on the now-ready zoomable view.
                    PreviewImgFragment.this.showLoading(false);
                    ImageLoader.load("").into(PreviewImgFragment.this.mPlaceHolder);
                    PreviewImgFragment.this.mPreviewImg.initScale();
                }

                @Override
                public void onImageLoadError(Exception e) {
                    if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "910b9554320b92a9082ac3f337d2ce2c", 4611686018427387904L, new Class[]{Exception.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "910b9554320b92a9082ac3f337d2ce2c", new Class[]{Exception.class}, Void.TYPE);
                        return;
                    }
                    // A decode failure leaves the missing-image drawable in the placeholder view
                    // instead of a blank page.
                    PreviewImgFragment.this.showLoading(false);
                    PreviewImgFragment.this.showPreviewFail();
                }
            });
        }
    }

    @Override
    public void showPreviewFail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6cdfbf751a9160a172b53d6a3ca68a8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6cdfbf751a9160a172b53d6a3ca68a8d", new Class[0], Void.TYPE);
        } else {
            // Also called by the presenter when no local file is available; the drawable is loaded
            // with this fragment's context, so the fragment should be attached.
            ImageLoader.load(getContext(), R.drawable.xm_sdk_img_no_exist).into(this.mPlaceHolder);
        }
    }
}

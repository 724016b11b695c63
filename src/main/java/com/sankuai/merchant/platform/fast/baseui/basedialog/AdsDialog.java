/*
 * Shows an ad dialog whose body is a single image that can be tapped, plus a close button.
 * onCreateCustomView inflates the layout and reads the image URL and listeners from
 * adsDialogParams. If adsDialogParams is null, the dialog dismisses itself. Otherwise ImageLoader5
 * loads the URL into iv_ads, and its result callback reports to the LoadListener and reveals the
 * close button. Taps on the image go to the ImageClickListener, and taps on close dismiss the
 * dialog.
 */
package com.sankuai.merchant.platform.fast.baseui.basedialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ImageLoader5;
import unnamed.ResultCallback28;

/**
 * 广告弹框（仅显示图片）
 */
public class AdsDialog extends BaseDialog {

    /**
     * When PatchProxy reports support for a method through this field, that method hands its
     * arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6576672780037664099L);
    }

    /**
     * Must be set before the view is created, because onCreateCustomView reads it there; it is
     * read again each time a load callback or click fires.
     */
    public AdsDialogParams adsDialogParams;

    public interface ImageClickListener {
        void onClick();
    }

    public interface LoadListener {
        void onLoadSuccess();

        void onLoadFailure();
    }

    public AdsDialog() {
    }

    @Override
    public View onCreateCustomView(ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, 2176073)) {
            return (View) PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect, 2176073);
        }
        // Only a LinearLayout container gets vertical centering; any other container keeps its own
        // layout.
        if (container instanceof LinearLayout) {
            ((LinearLayout) container).setGravity(Gravity.CENTER_VERTICAL);
        }
        View contentView = LayoutInflater.from(container.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.platform_fast_dialog_ads), container, false);
        // With no params the layout is still returned, so the caller gets a non-null view, and the
        // dismissal is posted so it runs after view creation has returned.
        if (adsDialogParams == null) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    AdsDialog.this.dismissAllowingStateLoss();
                }
            });
            return contentView;
        }
        // Declared final so the load and click callbacks below can use them.
        final ImageView iv_ads = (ImageView) contentView.findViewById(R.id.iv_ads);
        final ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        // 加载图片
        ImageLoader5.getInstance().load(AdsDialogParams.getImageUrl(adsDialogParams))
                .loading(R.mipmap.platform_fast_iv_default_image)
                .fallback(R.mipmap.platform_fast_iv_default_image)
                .placeholder(container.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .transform(new ResultCallback28() {
                    // On failure the dialog shows the default image and the close button, so it
                    // can still be closed even when no ad loaded.
                    @Override
                    public void onError(Object tag, Exception e) {
                        // The listener is read when the callback fires, so a listener set after
                        // creation still receives the result.
                        if (AdsDialogParams.getLoadListener(adsDialogParams) != null) {
                            AdsDialogParams.getLoadListener(adsDialogParams).onLoadFailure();
                        }
                        iv_close.setVisibility(View.VISIBLE);
                        iv_ads.setImageResource(R.mipmap.platform_fast_iv_default_image);
                    }

                    // On success only the close button changes, because the loader has already
                    // placed the image in iv_ads.
                    @Override
                    public void onSuccess(Object tag, Object result) {
                        if (AdsDialogParams.getLoadListener(adsDialogParams) != null) {
                            AdsDialogParams.getLoadListener(adsDialogParams).onLoadSuccess();
                        }
                        iv_close.setVisibility(View.VISIBLE);
                    }
                })
                .into(iv_ads);
        // 关闭按钮点击监听
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        // Tapping the image does not dismiss the dialog; whether to close is up to the click
        // listener.
        iv_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AdsDialogParams.getClickListener(adsDialogParams) != null) {
                    AdsDialogParams.getClickListener(adsDialogParams).onClick();
                }
            }
        });
        return contentView;
    }

    /**
     * The static getters take the params object and read its fields directly, so they need a
     * non-null argument, which the null check in onCreateCustomView provides.
     */
    public static class AdsDialogParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String imageUrl; //图片地址
        public ImageClickListener clickListener; //图片点击监听
        public LoadListener loadListener; //加载监听

        public AdsDialogParams() {
        }

        public static String getImageUrl(AdsDialogParams adsDialogParams) {
            return adsDialogParams.imageUrl;
        }

        public static ImageClickListener getClickListener(AdsDialogParams adsDialogParams) {
            return adsDialogParams.clickListener;
        }

        public static LoadListener getLoadListener(AdsDialogParams adsDialogParams) {
            return adsDialogParams.loadListener;
        }
    }
}

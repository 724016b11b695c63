/*
 * Shows one bank card in a FrameLayout. Each constructor inflates a fixed layout into the view,
 * and each public setter looks up one child by id and fills it with the card's name, type, tail
 * number, icon, gradient background, watermark or unbound panel. Images are loaded through the
 * image loader from AppConfig. The watermark goes through a callback that crops the top-left part
 * of the loaded bitmap before showing it. The setters can be called in any order, but only after
 * construction, since they need the inflated children.
 */
package com.meituan.android.paybase.widgets.bankcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.config.AppConfig;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

import unnamed.GradientColorUtils;
import unnamed.ImageLoadCallback;

public class BankCardView extends FrameLayout {

    /**
     * Holds the last value given to setBindViewVisible; its default of false does not hide the
     * panel until that method runs.
     */
    public boolean bindVisible = false;

    public BankCardView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BankCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BankCardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    static {
        Paladin.register(-7134097443576420872L);
    }

    /**
     * Each setter finds its child by id inside this inflated layout, so every constructor must run
     * this before any setter is used.
     */
    private void initView() {
        inflate(getContext(), Paladin.resolveLayout(R.layout.paybase__bankcard_info), this);
    }

    public void setName(String mName) {
        TextView mNameTv = findViewById(R.id.name);
        mNameTv.setText(mName);
    }

    public void setType(String mType) {
        TextView mTypeTv = findViewById(R.id.type);
        mTypeTv.setText(mType);
    }

    public void setIcon(String mIconUrl) {
        // A null or empty URL clears the icon, so a reused view does not keep an earlier card's
        // image.
        if (!TextUtils.isEmpty(mIconUrl)) {
            AppConfig.getInstance().getImageLoader().load(mIconUrl).into((ImageView) findViewById(R.id.bank_icon));
        } else {
            ((ImageView) findViewById(R.id.bank_icon)).setImageDrawable(null);
        }
    }

    public void setCardTail(String mCardTail) {
        // The brand check ignores case, and the two prefixes are both format patterns. The tail is
        // passed to String.format unchanged.
        boolean isOppo = "oppo".equalsIgnoreCase(Build.BRAND);
        String cardTail = isOppo ? getContext().getString(R.string.paybase__bankcard_detail_bankcard_number_prefix_oppo)
                : getContext().getString(R.string.paybase__bankcard_detail_bankcard_number_prefix);
        String tailStr = String.format(cardTail, mCardTail);
        TextView mCardTailTv = findViewById(R.id.card_tail);
        mCardTailTv.setText(tailStr);
    }

    public void setBackground(String mBackgroundColor) {
        // The colour string is parsed into gradient colours, with the start and end colours from
        // resources as the fallback.
        int[] mGradientColor = GradientColorUtils.parseColorArray(mBackgroundColor,
                getResources().getColor(R.color.paybase__bankcard_list_bg_gradient_start),
                getResources().getColor(R.color.paybase__bankcard_list_bg_gradient_end));
        // The gradient runs from top-left to bottom-right with rounded corners, and it is set on
        // the background child, not on this view.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, mGradientColor);
        gd.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.paybase__bankcard_list_item_radius));
        setViewBackground(findViewById(R.id.bankcard_background), gd);
    }


    public void setBindViewLeftContent(String mBindLeftContent) {
        TextView mNoBindLeftTv = findViewById(R.id.bank_nobind_left_tv);
        // Null or empty content is ignored, so the text from the layout or an earlier call stays
        // in place; the right side follows the same rule.
        if (!TextUtils.isEmpty(mBindLeftContent)) {
            mNoBindLeftTv.setText(mBindLeftContent);
        }
    }

    public void setBindViewRightContent(String mBindRightContent) {
        TextView mNoBindRightTv = findViewById(R.id.bank_nobind_right_tv);
        if (!TextUtils.isEmpty(mBindRightContent)) {
            mNoBindRightTv.setText(mBindRightContent);
        }
    }

    public void setWaterMark(String mWaterMark) {
        // The image is loaded into a target rather than straight into the view so it can be
        // cropped first; an empty URL clears the watermark.
        if (!TextUtils.isEmpty(mWaterMark)) {
            ImageView waterMarkImage = findViewById(R.id.bank_watermark);
            WatermarkTarget waterMarkTarget = new WatermarkTarget(waterMarkImage);
            AppConfig.getInstance().getImageLoader().load(mWaterMark).intoTarget(waterMarkTarget);
        } else {
            ImageView waterMarkImage = findViewById(R.id.bank_watermark);
            waterMarkImage.setImageDrawable(null);
        }
    }

    public void setBindViewVisible(boolean isBindVisible) {
        this.bindVisible = isBindVisible;
        View unBindView = findViewById(R.id.bank_nobind);
        // The panel is looked up null-safely, so a layout without it only updates the field.
        if (unBindView != null) {
            if (this.bindVisible) {
                unBindView.setVisibility(VISIBLE);
            } else {
                unBindView.setVisibility(GONE);
            }
        }
    }

    private void setViewBackground(View view, Drawable background) {
        if (view != null && background != null) {
            view.setBackground(background);
        }
    }

    private static final class WatermarkTarget implements ImageLoadCallback {

        /**
         * The view is held weakly, so a pending load does not keep it alive; if the view is gone
         * by then, the bitmap is simply not shown.
         */
        public WeakReference<ImageView> imageRef;

        public WatermarkTarget(ImageView imageView) {
            imageRef = new WeakReference<>(imageView);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            ImageView view = imageRef.get();
            if (view != null) {
                // Keeps the top-left 80% of the width and 67% of the height.
                bitmap = clipBitmap(bitmap, .80F, .67F);
                view.setImageBitmap(bitmap);
            }
        }

        // 按宽高比例截取图片左上角部分，比例大于 1 时返回原图
        public Bitmap clipBitmap(Bitmap bitmap, float ratioW, float ratioH) {
            if (bitmap == null) {
                return null;
            }
            if (ratioW > 1 || ratioH > 1) {
                return bitmap;
            }
            try {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                w = (int) (w * ratioW);
                // Sizes are truncated; for example, a 100x60 bitmap gives 80x40, since 60 x 0.67 =
                // 40.2.
                h = (int) (h * ratioH);
                // createBitmap throws on a zero width or height, which happens for a bitmap one
                // pixel wide or tall. The error is reported, and the uncropped bitmap is returned.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h);
            } catch (Exception e) {
                AnalyseUtils.reportEvent("b_an74lgy8",
                        new AnalyseUtils.ParamsBuilder().put("scene", "ImageTarget_clip").put("message", e.getMessage()).build());
            }
            return bitmap;
        }

        /**
         * A failed load leaves the watermark view unchanged, so it may still show an image set
         * earlier.
         */
        @Override
        public void onLoadFailed() {
        }
    }

}

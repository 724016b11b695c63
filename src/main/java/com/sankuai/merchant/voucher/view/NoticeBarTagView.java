/*
 * A tag made of an icon and a text on a colored background, configured from XML attributes at
 * inflation or later through setters. bindSqtTag shows or hides it for a SqtInfo together with a
 * companion TextView. The setters do nothing when a child view is absent, and the getters then
 * return an empty text or color 0.
 */
package com.sankuai.merchant.voucher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.voucher.data.SqtInfo;

public class NoticeBarTagView extends ConstraintLayout {

    public ImageView tagImageView;
    public TextView tagTextView;

    public NoticeBarTagView(Context context) {
        super(context);
        initView(context, null);
    }

    public NoticeBarTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public NoticeBarTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * With null attrs, as from the one-argument constructor, no colors are applied, not even the
     * defaults below.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.voucher_enterprise_invoice_tag, this, true);
        tagImageView = findViewById(R.id.enterprise_invoice_tag_image);
        tagTextView = findViewById(R.id.enterprise_invoice_tag_text);
        if (attrs != null) {
            // TypedArray indices follow the positions in this array: 0 background, 1 image, 2
            // text, 3 text color. Reordering the array means changing the index reads below.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                    R.attr.tagBackgroundColor,//背景的颜色
                    R.attr.tagImage,//图标
                    R.attr.tagText,//文字内容
                    R.attr.tagTextColor,
            });
            String tagText = typedArray.getString(2);
            if (tagText != null) {
                setTagText(tagText);
            }
            // Text color and background are always applied when attrs exist, falling back to
            // resource colors. Text and image are applied only when the attribute is set.
            int tagColor = typedArray.getColor(3, getResources().getColor(R.color.color_ff6000));
            setTagTextColor(tagColor);

            Drawable tagImage = typedArray.getDrawable(1);
            if (tagImage != null) {
                setTagImage(tagImage);
            }
            int backgroundColor = typedArray.getColor(0, getResources().getColor(R.color.color_FFFAE6));
            setTagBackgroundColor(backgroundColor);
            //记得回收
            typedArray.recycle();
        }

    }

    /**
     * Colors this whole view, not a child.
     */
    public void setTagBackgroundColor(int backgroundColor) {
        setBackgroundColor(backgroundColor);
    }

    public void setTagImage(int imageResId) {
        if (tagImageView != null) {
            tagImageView.setImageResource(imageResId);
        }
    }

    public void setTagImage(Drawable drawable) {
        if (tagImageView != null) {
            tagImageView.setImageDrawable(drawable);
        }
    }

    public String getTagText() {
        if (tagTextView != null) {
            return tagTextView.getText().toString();
        }
        return "";

    }

    public void setTagText(String tagText) {
        if (tagTextView != null) {
            tagTextView.setText(tagText);
        }
    }

    public int getTagTextColor() {
        if (tagTextView != null) {
            return tagTextView.getCurrentTextColor();
        }
        return 0;
    }

    public void setTagTextColor(int color) {
        if (tagTextView != null) {
            tagTextView.setTextColor(color);
        }
    }

    /**
     * backgroundTextView must be non-null; every branch changes its visibility. If the info is
     * null or not sqt, both views are hidden. If it is sqt but not an invoice, or has an empty
     * tip, only the background is shown. If it is an invoice with a tip, both are shown with the
     * tip text.
     */
    public void bindSqtTag(SqtInfo sqtInfo, TextView backgroundTextView) {
        if (sqtInfo == null || !sqtInfo.isSqt()) {
            backgroundTextView.setVisibility(GONE);
            this.setVisibility(GONE);
            return;
        }
        backgroundTextView.setVisibility(VISIBLE);
        if (sqtInfo.isSqtInvoice() && !TextUtils.isEmpty(sqtInfo.getSqtTip())) {
            this.setVisibility(VISIBLE);
            tagTextView.setText(sqtInfo.getSqtTip());
        } else {
            this.setVisibility(GONE);
        }
    }
}

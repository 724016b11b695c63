/*
 * Tab cell that shows a label with an icon drawn above it and a badge over it. The text and badge
 * children are looked up only once inflation finishes, so the setters work only on a view inflated
 * from its layout, and every icon is drawn as a square of one size read from resources.
 */
package com.dianping.ktv.booking.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dianping.ktv.base.view.KTVBadgeViewGroup;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

/**
 * K歌标签页Item View
 */
public class KTVBadgeTabItemView extends FrameLayout {
    static {
        a.c(-2214946112507426968L);
    }

    public int mImageMaxSize;

    public TextView mContentView;
    public KTVBadgeViewGroup mBadgeView;

    public KTVBadgeTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getDimension returns pixels as a float, and the cast truncates it, so 24.6 becomes 24.
        mImageMaxSize = (int) getResources().getDimension(R.dimen.ktv_bottom_tab_img_size);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mContentView = (TextView) findViewById(R.id.ktv_badge_tab_item_view_content);
        mBadgeView = (KTVBadgeViewGroup)findViewById(R.id.ktv_badge_tab_item_view_badge);
    }

    /**
     * 设置Drawable:textView里的图片
     * @param drawable Drawable
     */
    public void setDrawable(Drawable drawable){
        if(drawable == null){
            return;
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to a
        // square of mImageMaxSize; a null drawable returns early and leaves the previous icon in
        // place.
        drawable.setBounds(0, 0, mImageMaxSize, mImageMaxSize);
        mContentView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 隐藏角标
     */
    public void hideBadge(){
        mBadgeView.hideIcon();
    }

    public void setText(String text){
        mContentView.setText(text);
    }

    /**
     * 显示角标
     * @param badge String
     */
    public void showBadge(String badge){
        mBadgeView.showIcon(badge);
    }
}

/*
 * Supplies a pager adapter whose header and footer each show a rotating arrow and a line of text,
 * and leaves the page views and the page count to subclasses. getHeaderView and getFooterView
 * inflate their layouts and store the child views in one shared ViewHolder. Whichever of the two
 * runs first creates that holder. On every call, transformPage reads the holder to set both arrow
 * angles from the scroll position and to apply the overridable text and color hooks. Each new
 * inflation replaces the holder's references, so only the latest header and footer views are
 * updated.
 */
package com.dianping.bizcomponent.widgets.container.headview.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.bizcomponent.widgets.container.headview.BizRotateImageView;
import com.dianping.bizcomponent.widgets.container.roundgroup.BizRoundedCornerLinearLayout;
import com.dianping.util.ad;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * Header View适配器
 * 默认带旋转箭头和文案的header及footer view
 */
public abstract class BizDefaultHeaderPagerAdapter extends BizHeaderPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the most recently inflated header and footer child views. It stays null until
     * getHeaderView or getFooterView runs, and transformPage does nothing while it is null.
     */
    private ViewHolder mViewHolder = null;

    public BizDefaultHeaderPagerAdapter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this call, the dispatch runs instead. The same check
        // opens each method here that has one, and those methods return the dispatched result in
        // place of their own body.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "42be365a25b1d805e187f152209f61d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "42be365a25b1d805e187f152209f61d2");
        }
    }

    /**
     * Groups the views that transformPage updates. setHeaderHolder fills the header fields and
     * setFooterHolder fills the footer fields, so either half stays null if only one side has been
     * inflated.
     */
    public static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected TextView headerTv;
        protected TextView footerTv;
        protected BizRotateImageView headerRotateImg;
        protected BizRotateImageView footerRotateImg;
        protected BizRoundedCornerLinearLayout footerLayout;

        private ViewHolder() {
        }
    }

    /**
     * hasHeader and hasFooter both return true, so this adapter always offers both ends.
     */
    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public boolean hasFooter() {
        return true;
    }

    @Override
    public void transformPage(View view, float position) {
        Object[] objArr = {view, new Float(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9b88f31ebeaa58544e8f6ee25d39a5ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9b88f31ebeaa58544e8f6ee25d39a5ab");
            return;
        }
        if (mViewHolder == null) {
            return;
        }
        if (mViewHolder.headerRotateImg != null) {
            // The product is truncated to int before abs, then raised to at least 540. For
            // example, 0.5 gives 360, which becomes 540; -0.9 gives -648, which becomes 648; 1
            // gives 720.
            int angle = Math.abs((int) (position * 720));
            angle = angle < 540 ? 540 : angle;
            mViewHolder.headerRotateImg.setAngle(angle);
        }

        // The footer arrow uses the same formula, so both arrows get the same angle for a given
        // position.
        if (mViewHolder.footerRotateImg != null) {
            int angle = Math.abs((int) (position * 720));
            angle = angle < 540 ? 540 : angle;
            mViewHolder.footerRotateImg.setAngle(angle);
        }

        // getHeaderText returns an empty string by default, so the header text and color stay as
        // inflated unless a subclass overrides it.
        if (mViewHolder.headerTv != null && !TextUtils.isEmpty(getHeaderText())) {
            if (!TextUtils.isEmpty(getHeaderTvColor())) {
                // If Color.parseColor rejects the string, the exception is caught and printed, and
                // the text below is still set in the existing color.
                try {
                    mViewHolder.headerTv.setTextColor(Color.parseColor(getHeaderTvColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mViewHolder.headerTv.setText(getHeaderText());
        }

        // Footer text follows the header rules: it is skipped when getFooterText is empty, and the
        // color is applied only when getFooterTvColor is non-empty and parses.
        if (mViewHolder.footerTv != null && !TextUtils.isEmpty(getFooterText())) {
            if (!TextUtils.isEmpty(getFooterTvColor())) {
                try {
                    mViewHolder.footerTv.setTextColor(Color.parseColor(getFooterTvColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mViewHolder.footerTv.setText(getFooterText());
        }
    }

    @Override
    public View getHeaderView(ViewGroup container) {
        Object[] objArr = {container};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bc42ccd8e73fc3255dc71c0e45e1e253", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bc42ccd8e73fc3255dc71c0e45e1e253");
        } else {
            // Inflating with a null parent means the layout's root gets no layout params from
            // container. A new view is inflated on every call.
            View mHeaderView = LayoutInflater.from(container.getContext()).inflate(b.a(R.layout.biz_widget_pager_header), null);
            // Both branches call setHeaderHolder. The check only creates the shared holder on
            // first use, which keeps any footer references already stored.
            if (mViewHolder == null) {
                mViewHolder = new ViewHolder();
                setHeaderHolder(mHeaderView);
            } else {
                setHeaderHolder(mHeaderView);
            }
            return mHeaderView;
        }
    }

    private void setHeaderHolder(View headerView) {
        Object[] objArr = {headerView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8d358fa18783e08c543688c200de02f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8d358fa18783e08c543688c200de02f3");
            return;
        }
        if (headerView == null) {
            return;
        }
        // These lookups overwrite earlier header references, so after a second call transformPage
        // updates only the newest header view.
        mViewHolder.headerRotateImg = headerView.findViewById(R.id.biz_pager_image_header_arrow);
        mViewHolder.headerTv = headerView.findViewById(R.id.biz_pager_header_text_content);
    }

    @Override
    public View getFooterView(ViewGroup container) {
        Object[] objArr = {container};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "abb7c4a83585a9939440f64b361ecd81", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "abb7c4a83585a9939440f64b361ecd81");
        }
        // The cast requires the footer layout's root to be a BizRoundedCornerLinearLayout; any
        // other root throws ClassCastException here.
        BizRoundedCornerLinearLayout mFooterView = (BizRoundedCornerLinearLayout) LayoutInflater.from(container.getContext()).inflate(b.a(R.layout.biz_widget_pager_footer), null);
        if (mViewHolder == null) {
            mViewHolder = new ViewHolder();
            setFooterHolder(mFooterView);
        } else {
            setFooterHolder(mFooterView);
        }
        // setPaddings sets all four sides. Left, top and right become 0 and bottom becomes
        // getFooterViewOffset(), replacing any padding the layout defined.
        setPaddings(mFooterView, 0, 0, 0, getFooterViewOffset());
        return mFooterView;
    }

    private void setFooterHolder(View footerView) {
        Object[] objArr = {footerView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4e02297be9b7c12a6e0226b8256f0617", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4e02297be9b7c12a6e0226b8256f0617");
            return;
        }
        if (footerView == null) {
            return;
        }
        if (footerView instanceof BizRoundedCornerLinearLayout) {
            mViewHolder.footerLayout = (BizRoundedCornerLinearLayout) footerView;
            // Card style gives the footer a gray background, a radius from ad.a with 20f, and
            // background clipping. Otherwise the layout's own background stays.
            if (isCardType()) {
                mViewHolder.footerLayout.setBackgroundResource(R.color.biz_gray_f0);
                mViewHolder.footerLayout.setRadius(ad.a(footerView.getContext(), 20.0f));
                mViewHolder.footerLayout.setClipBackground(true);
            }
        }
        // The footer views are looked up even when the instanceof check fails, and they overwrite
        // the previous footer references.
        mViewHolder.footerRotateImg = footerView.findViewById(R.id.biz_pager_image_footer_arrow);
        mViewHolder.footerTv = footerView.findViewById(R.id.pager_footer_text_content);
    }

    private void setPaddings(View view, int left, int top, int right, int bottom) {
        Object[] objArr = {view, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0255c10acb8ffc14ce4bf72c331a532b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0255c10acb8ffc14ce4bf72c331a532b");
        } else if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Page selection, header events and footer events trigger no action here.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onHeaderEvent(ViewGroup container) {

    }

    @Override
    public void onFooterEvent(ViewGroup container) {

    }


    @Override
    public float eventOffsetPosition() {
        // This matches the fallback in getEventOffsetPosition, so the effective threshold is 0.75
        // unless a subclass overrides it.
        return 0.75f;
    }

    /**
     * The text hooks return empty strings and the color hooks return null, which transformPage
     * treats as leaving the views unchanged.
     */
    public String getHeaderText() {
        return "";
    }

    public String getFooterText() {
        return "";
    }

    public String getHeaderTvColor() {
        return null;
    }

    public String getFooterTvColor() {
        return null;
    }

    /**
     * Sets the bottom padding, in pixels, applied to each new footer view. The default of 0 adds
     * no padding.
     */
    public int getFooterViewOffset() {
        return 0;
    }

    /**
     * Returning false skips the rounded gray styling in setFooterHolder.
     */
    @Override
    public boolean isCardType() {
        return false;
    }
}

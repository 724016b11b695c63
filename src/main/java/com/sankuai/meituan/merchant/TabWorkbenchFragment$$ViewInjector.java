package com.sankuai.meituan.merchant;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dianping.widget.AutoScrollViewPager;

/**
 * Binds the fields and click handlers of TabWorkbenchFragment to views found under source. The
 * four clickable views (shop select, QR, history, receipt) are also fields, so each is looked up
 * once for both.
 */
public class TabWorkbenchFragment$$ViewInjector<T extends TabWorkbenchFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails when an id is absent, so every id here must exist in the inflated
    // layout. The text argument names the field or method in that error.
    target.mAdsViewPager = ((AutoScrollViewPager)finder.castView((View)finder.findRequiredView(source, R.id.ads_vp, "field 'mAdsViewPager'"), R.id.ads_vp, "field 'mAdsViewPager'"));
    target.mDotsContainer = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.dots_container, "field 'mDotsContainer'"), R.id.dots_container, "field 'mDotsContainer'"));
    target.mLayoutAd = (View)finder.findRequiredView(source, R.id.layout_ad, "field 'mLayoutAd'");
    target.mLayoutNormal = (View)finder.findRequiredView(source, R.id.layout_normal, "field 'mLayoutNormal'");
    target.mLayoutFirstDeal = ((ViewGroup)finder.castView((View)finder.findRequiredView(source, R.id.layout_self_firstdeal, "field 'mLayoutFirstDeal'"), R.id.layout_self_firstdeal, "field 'mLayoutFirstDeal'"));
    target.mLayoutNotice = (View)finder.findRequiredView(source, R.id.layout_notice, "field 'mLayoutNotice'");
    target.mLayoutMore = ((ViewGroup)finder.castView((View)finder.findRequiredView(source, R.id.layout_morepage, "field 'mLayoutMore'"), R.id.layout_morepage, "field 'mLayoutMore'"));
    target.mLayoutHome = ((ViewGroup)finder.castView((View)finder.findRequiredView(source, R.id.layout_homepage, "field 'mLayoutHome'"), R.id.layout_homepage, "field 'mLayoutHome'"));
    View view = (View)finder.findRequiredView(source, R.id.verify_qr, "field 'mVerifyQR' and method 'verifyQR'");
    target.mVerifyQR = view;
    view.setOnClickListener(new TabWorkbenchFragment$$ViewInjector$2(this, target));
    view = (View)finder.findRequiredView(source, R.id.verify_history, "field 'mVerifyHistory' and method 'verifyHistory'");
    target.mVerifyHistory = view;
    view.setOnClickListener(new TabWorkbenchFragment$$ViewInjector$3(this, target));
    view = (View)finder.findRequiredView(source, R.id.receipt, "field 'mReceipt' and method 'payReceipt'");
    target.mReceipt = ((TextView)finder.castView(view, R.id.receipt, "field 'mReceipt'"));
    view.setOnClickListener(new TabWorkbenchFragment$$ViewInjector$4(this, target));
    target.mCouponCode = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.coupon_code, "field 'mCouponCode'"), R.id.coupon_code, "field 'mCouponCode'"));
    target.mCouponHint = (View)finder.findRequiredView(source, R.id.coupon_hint, "field 'mCouponHint'");
    target.mDeleteButton = (View)finder.findRequiredView(source, R.id.btn_digit_delete, "field 'mDeleteButton'");
    view = (View)finder.findRequiredView(source, R.id.verify_poiselect, "field 'mPoiSelect' and method 'poiSelect'");
    target.mPoiSelect = ((TextView)finder.castView(view, R.id.verify_poiselect, "field 'mPoiSelect'"));
    view.setOnClickListener(new TabWorkbenchFragment$$ViewInjector$1(this, target));
    target.mAccountName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.account_name, "field 'mAccountName'"), R.id.account_name, "field 'mAccountName'"));
    target.mBtnPubFirstDeal = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_pub_firstdeal, "field 'mBtnPubFirstDeal'"), R.id.btn_pub_firstdeal, "field 'mBtnPubFirstDeal'"));
    target.mBottomFunction = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.bottom_function, "field 'mBottomFunction'"), R.id.bottom_function, "field 'mBottomFunction'"));
    target.mNoticeMsg = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.notice_msg, "field 'mNoticeMsg'"), R.id.notice_msg, "field 'mNoticeMsg'"));
  }

  @Override
  public void reset(T target)
  {
    // Every bound field is cleared; the click listeners stay on their views.
    target.mAdsViewPager = null;
    target.mDotsContainer = null;
    target.mLayoutAd = null;
    target.mLayoutNormal = null;
    target.mLayoutFirstDeal = null;
    target.mLayoutNotice = null;
    target.mLayoutMore = null;
    target.mLayoutHome = null;
    target.mVerifyQR = null;
    target.mVerifyHistory = null;
    target.mReceipt = null;
    target.mCouponCode = null;
    target.mCouponHint = null;
    target.mDeleteButton = null;
    target.mPoiSelect = null;
    target.mAccountName = null;
    target.mBtnPubFirstDeal = null;
    target.mBottomFunction = null;
    target.mNoticeMsg = null;
  }
}

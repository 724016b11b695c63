/*
 * Shows one open-screen ad as a swipeable pager of pictures with an optional dot indicator, and
 * turns the pager adapter's callbacks into calls on an AdActionListener set by its owner. The
 * constructor inflates the layout and wires a HomeAdPagerAdapter to the ViewPager. setData then
 * keeps only the pictures whose image file the ad manager already has on disk and passes them,
 * with the ad's subtype and delivery id, to the adapter. The indicator appears only when two or
 * more pictures remain. Adapter events are ignored until a listener is set.
 */
package com.dianping.main;

import android.content.Context;
import com.dianping.main.HomeAdvertisementView.AdActionListener;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dianping.model.OpenScreenAd;
import com.dianping.model.PicAd;
import com.dianping.widget.indicator.ViewPagerHelper;
import com.dianping.widget.indicator.ViewpagerIndicator;
import com.dianping.widget.indicator.navigator.circlenavigator.ScaleCircleNavigator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.OpenScreenAdManager;

public class HomeAdvertisementView extends RelativeLayout implements HomeAdPagerAdapter.AdActionListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4689971436778754847L);
    }

    /**
     * Callbacks from the ad view to its owner. A click carries the chosen picture's non-empty jump
     * URL, onAdClose comes from the adapter's taste-now action, and skip comes from the adapter's
     * skip action.
     */
    public interface AdActionListener {

        void onAdClick(String jumpUrl);

        void onAdClose();

        void skip();
    }

    public ViewPager viewPager;
    public ViewpagerIndicator indicator;
    /**
     * Created in initViews before the layout is inflated, and shared by the pager, setType and the
     * position lookup in onAdClick.
     */
    public HomeAdPagerAdapter pagerAdapter;
    /**
     * May be null; each callback below checks it and otherwise drops the event.
     */
    public AdActionListener listener;

    public HomeAdvertisementView(@NonNull Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = HomeAdvertisementView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2826482)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2826482);
        } else {
            // Builds the children at construction so setData and setType can use the pager,
            // indicator and adapter right away.
            initViews();
        }
    }

    /**
     * Returns null for a null or empty array. Otherwise it returns a new list, possibly empty, of
     * the pictures with a non-empty URL whose file from getPicFile exists, in input order.
     * Example: three pictures, where one has an empty URL and one has no file on disk, give a list
     * of one.
     */
    private List<PicAd> filterValidAds(PicAd[] allAds) {
        Object[] objArr = new Object[1];
        objArr[0] = allAds;
        ChangeQuickRedirect changeQuickRedirect = HomeAdvertisementView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15102022)) {
            return (List<PicAd>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15102022);
        } else if(allAds != null && allAds.length > 0) {
            List<PicAd> ads = new ArrayList<>();
            for(PicAd ad : allAds) {
                if(ad != null && ad.picUrl != null && !TextUtils.isEmpty(ad.picUrl)) {
                    // A picture whose image is not stored locally is left out, so only pictures
                    // with a local file reach the adapter.
                    File adImg = OpenScreenAdManager.getInstance().getPicFile(ad.picUrl);
                    if(adImg != null && adImg.exists()) {
                        ads.add(ad);
                    }
                }
            }
            return ads;
        } else {
            return null;
        }
    }

    /**
     * Builds one circle per page, light gray normally and the given hex color when selected.
     * Tapping a circle moves the pager to that page, and ViewPagerHelper.bind ties the indicator
     * to the pager.
     */
    private void setupIndicator(final int count) {
        Object[] objArr = {new Integer(count)};
        ChangeQuickRedirect changeQuickRedirect = HomeAdvertisementView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5948837)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5948837);
            return;
        }
        ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(getContext());
        circleNavigator.setCircleCount(count);
        circleNavigator.setNormalCircleColor(Color.LTGRAY);
        circleNavigator.setSelectedCircleColor(Color.parseColor("#FC591F"));
        circleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });

        indicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HomeAdvertisementView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6113277)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6113277);
            return;
        }
        // The adapter reports back to this view, which forwards each event to the outer listener.
        pagerAdapter = new HomeAdPagerAdapter(getContext());
        pagerAdapter.setAdListener(this);

        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.layout_home_advertisement), this);
        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.view_indicator);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void skip() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HomeAdvertisementView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 320739)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 320739);
        } else if(listener != null) {
            listener.skip();
        }
    }

    @Override
    public void onTasteNow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HomeAdvertisementView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5103439)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5103439);
        } else if(listener != null) {
            // The adapter's taste-now action closes the whole ad screen and is reported as
            // onAdClose.
            listener.onAdClose();
        }
    }

    @Override
    public void onAdClick(int position) {
        Object[] objArr = {new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = HomeAdvertisementView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9559909)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9559909);
        } else if(listener != null) {
            // Maps the clicked page position back to its picture; a picture without a jump URL
            // makes the click do nothing.
            PicAd ad = pagerAdapter.getAd(position);
            if(ad != null && !TextUtils.isEmpty(ad.jumpUrl)) {
                listener.onAdClick(ad.jumpUrl);
            }
        }
    }

    public void setListener(AdActionListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the style code straight to the adapter; HomeAdActivity calls this after setData.
     */
    public void setType(int type) {
        Object[] objArr = new Object[]{type};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12455072)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12455072);
            return;
        }
        pagerAdapter.setPageStyle(type);
    }

    /**
     * ad must be non-null, since ad.pic is read unchecked. A null or empty picture array leaves
     * the view and the adapter unchanged.
     */
    public void setData(OpenScreenAd ad) {
        Object[] objArr = new Object[]{ad};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12162129)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12162129);
            return;
        }
        PicAd[] ads = ad.pic;
        if(ads != null && ads.length > 0) {
            // Not null here because the array has at least one entry, but it is empty if no
            // picture has a local file.
            List<PicAd> views = filterValidAds(ads);
            // A list of zero or one picture hides the indicator; two or more show it with one
            // circle each.
            if(views.size() < 2) {// no indicator for a single page
                indicator.setVisibility(GONE);
            } else {
                indicator.setVisibility(VISIBLE);
                setupIndicator(views.size());
            }
            // The adapter receives the filtered list, so positions later passed to onAdClick are
            // looked up against this list, not the original array.
            pagerAdapter.setData(views, ad.subType, ad.deliveryId);
        }
    }
}

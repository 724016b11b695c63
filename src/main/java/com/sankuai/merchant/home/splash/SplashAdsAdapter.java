/*
 * Backs the splash ad ViewPager with prebuilt page views, pairing each views entry with the ads
 * entry at the same index. instantiateItem attaches a page, logs a view event for its ad and
 * installs a click handler. A click logs, cancels everything pending on the shared handler, opens
 * home, opens the ad's redirect URL for result when one is set, and finishes the hosting activity.
 * destroyItem detaches the page again, and the page count follows the views list.
 */
package com.sankuai.merchant.home.splash;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.platform.base.dao.AppStartAdsEntity;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SplashAdsAdapter extends PagerAdapter {
    // Join point of the image click listener's onClick
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Shared with the creator; a click clears every callback and message queued on it.
     */
    public Handler handler;
    /**
     * Must hold an entry for each index of views, since instantiateItem reads ads.get(i) for every
     * page.
     */
    private List<AppStartAdsEntity> ads;
    private List<View> views;

    /**
     * Stores the given lists and handler as they are, with no null checks; getCount alone
     * tolerates a null views list.
     */
    public SplashAdsAdapter(Context context, List<View> views, List<AppStartAdsEntity> entities, Handler handler) {
        Object[] args = {context, views, entities, handler};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "503611bb0614091bdbdf44370a588137", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "503611bb0614091bdbdf44370a588137");
            return;
        }
        this.views = views;
        this.context = context;
        this.ads = entities;
        this.handler = handler;
    }

    /**
     * Removes views.get(i), the same object instantiateItem returned for that position.
     */
    @Override // android.support.v4.view.PagerAdapter
    public void destroyItem(ViewGroup viewGroup, int i, Object object) {
        Object[] args = {viewGroup, new Integer(i), object};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "277775fe1dc1d112d7f15f10d517c005", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "277775fe1dc1d112d7f15f10d517c005");
        } else {
            viewGroup.removeView(this.views.get(i));
        }
    }

    @Override // android.support.v4.view.PagerAdapter
    public Object instantiateItem(final ViewGroup viewGroup, int i) {
        Object[] args = {viewGroup, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "eb947ca8daf5d0f1a0a294e3cff818c6", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(args, this, redirect, false, "eb947ca8daf5d0f1a0a294e3cff818c6");
        }
        // A View can have only one parent and addView throws if it already has one, so the page is
        // first detached from any previous parent.
        View view = this.views.get(i);
        if (view != null && (view.getParent() instanceof ViewGroup)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Index 0 puts the new page first among the container's children, which is where
        // findViewById below starts its child-order search.
        viewGroup.addView(view, 0);
        final AppStartAdsEntity appStartAdsEntity = this.ads.get(i);
        Map<String, Object> params = new HashMap<>();
        params.put("id", appStartAdsEntity.getAd_id());
        // Logged on every instantiation, so a page that is destroyed and rebuilt is logged again.
        AnalyticsTracker.trackView("merchant", this.context, "b_msiglqqd", params, "c_83guz43r", viewGroup);
        // The listener goes on the first R.id.image view found in the container, and it captures
        // this page's ad.
        viewGroup.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View clickedView) {
                if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, "b847e03611d5581313df07afcd401f17", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, "b847e03611d5581313df07afcd401f17");
                    return;
                }
                ClickAspect.getInstance().onClick(Factory.makeJP(ajc$tjp_0, this, this, clickedView), clickedView);
                Map<String, Object> clickParams = new HashMap<>();
                clickParams.put("id", appStartAdsEntity.getAd_id());
                AnalyticsTracker.trackClick("merchant", SplashAdsAdapter.this.context, "b_txsu39i8", clickParams, "c_83guz43r", clickedView);
                // A null token removes all pending callbacks and messages, so nothing queued
                // earlier can also act after this click.
                SplashAdsAdapter.this.handler.removeCallbacksAndMessages(null);
                IntentLauncher.openHome(SplashAdsAdapter.this.context);
                if (!TextUtils.isEmpty(appStartAdsEntity.getRedirect_url())) {
                    Bundle bundle = new Bundle();
                    // The same request code 1000 goes into the bundle and into the openForResult
                    // call.
                    bundle.putInt("requestCode", 1000);
                    IntentLauncher.openForResult((Activity) SplashAdsAdapter.this.context, Uri.parse(appStartAdsEntity.getRedirect_url()), 1000, bundle);
                } else {
                    Log.d("SplashAdsAdapter", "onClick: 为空");
                }
                // The splash is closed only when the context is an Activity; home, and any
                // redirect, are already launched.
                if (SplashAdsAdapter.this.context instanceof Activity) {
                    ((Activity) SplashAdsAdapter.this.context).finish();
                }
            }
        });
        return view;
    }

    @Override // android.support.v4.view.PagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
        // Matches by identity because instantiateItem returns the page view itself as the key.
        return view == obj;
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82c68dd93adec1393068fddf24205908", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82c68dd93adec1393068fddf24205908")).intValue();
        }
        if (this.views != null) {
            return this.views.size();
        }
        return 0;
    }

    static {
        b.a("788b3f5fd9fbed6b711f417f9c040f53");
        ajc$preClinit();
    }

    /**
     * Builds the join point describing the anonymous listener's onClick, used at its first step.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("SplashAdsAdapter.java", SplashAdsAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.home.splash.SplashAdsAdapter$1", "android.view.View", "v", "", "void"), 70);
    }
}

/*
 * Supplies pre-built ad image views to the splash ViewPager, matched by index to the
 * AppStartAdsEntity list. Each instantiated page logs a "show" event with the ad's id. Its click
 * listener logs "click_SUAD", clears the shared handler's callbacks so the splash timers stop, and
 * opens the ad's redirect URL for result with request code 1000. SplashActivity.onActivityResult
 * answers that code by routing onward; an empty URL is only logged.
 */
package com.sankuai.merchant.business.main.splash;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.platform.base.dao.AppStartAdsEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动页的广告适配类
 */
public class SplashAdsAdapter extends PagerAdapter {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Indexed in step with adsEntities, while getCount uses only this list's size.
     */
    private List<View> pageViews;
    Context context;
    private List<AppStartAdsEntity> adsEntities;
    /**
     * The same handler that holds SplashActivity's routing and countdown runnables.
     */
    Handler handler;


    public SplashAdsAdapter(Context context, List<View> pageViews, List<AppStartAdsEntity> appStartAdsList, Handler handler) {
        this.pageViews = pageViews;
        this.context = context;
        this.adsEntities = appStartAdsList;
        this.handler = handler;
    }

    @Override
    public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{arg0, new Integer(arg1), arg2}, this, patchRedirect, false, 16498)) {
            PatchProxy.accessDispatchVoid(new Object[]{arg0, new Integer(arg1), arg2}, this, patchRedirect, false, 16498);
        } else {
            // Removes the view kept at that index; the views are reused when the page is
            // instantiated again.
            arg0.removeView(pageViews.get(arg1));
        }
    }


    @Override
    public int getCount() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16499)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16499);
        }
        // A null view list gives zero pages.
        return (null != pageViews) ? pageViews.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup arg0, int arg1) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{arg0, new Integer(arg1)}, this, patchRedirect, false, 16500)) {
            return PatchProxy.accessDispatch(new Object[]{arg0, new Integer(arg1)}, this, patchRedirect, false, 16500);
        }
        // The view is added at position 0 of the container.
        arg0.addView(pageViews.get(arg1), 0);
        final AppStartAdsEntity entity = adsEntities.get(arg1);
        final Map<String, Object> valLab = new HashMap<>();
        valLab.put("ID", entity.getId());
        // Logged on every instantiation, so a page that is destroyed and later rebuilt logs "show"
        // again.
        AnalyticsTracker.trackEvent(null, "startup", null, "show", valLab);
        View imageView = arg0.findViewById(R.id.image);
        imageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect ChangeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (ChangeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, ChangeQuickRedirect, false, 16506)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, ChangeQuickRedirect, false, 16506);
                } else {
                    Map<String, Object> valLab = new HashMap<String, Object>();
                    valLab.put("ID", entity.getId());
                    AnalyticsTracker.trackEvent(null, "startup", null, "click_SUAD", valLab);
                    // Clearing all callbacks stops the 4000 ms routing and the countdown, so the
                    // splash waits for the ad page's result.
                    handler.removeCallbacksAndMessages(null);
                    if (!TextUtils.isEmpty(entity.getRedirect_url())) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("requestCode", 1000);
                        // The cast holds because SplashActivity passes itself as context. Request
                        // code 1000 is what its onActivityResult checks.
                        IntentHelper.startForResult((Activity) context, Uri.parse(entity.getRedirect_url()), 1000, bundle);
                    } else {
                        Log.d("SplashAdsAdapter", "onClick: 为空");
                    }
                }
            }
        });
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity.
        return pageViews.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return (arg0 == arg1);
    }

}

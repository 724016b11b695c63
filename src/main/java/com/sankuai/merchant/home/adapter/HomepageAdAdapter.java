/*
 * Binds a list of homepage advertisements to pager pages. Each page is an ImageView loaded from
 * the ad's image URL; tapping it opens the ad's redirect URL and reports the tap to analytics.
 * With loop on, getCount reports Integer.MAX_VALUE and computeRealPosition folds every pager
 * position back onto the list by modulo, so the ads repeat; with loop off, positions map one to
 * one. Views handed back by RecyclingPagerAdapter are reused in getView and bound again.
 */
package com.sankuai.merchant.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.data.HomepageAdvertise;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.util.ContextUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.widget.RecyclingPagerAdapter;

import java.util.HashMap;
import java.util.List;

public class HomepageAdAdapter extends RecyclingPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Read by index on every bind. The list must be non-empty while loop is on, because
     * computeRealPosition takes the position modulo its size.
     */
    private List<HomepageAdvertise> ads;
    private LayoutInflater inflater;
    /**
     * Defaults to false. setLoop only stores the flag, and getCount and computeRealPosition read
     * it on their next call.
     */
    private boolean loop;

    static {
        PaladinResolver.record("bbd01087ade006dc7264a6909b08ed75");
    }

    public HomepageAdAdapter(List<HomepageAdvertise> homepageAds, Context context) {
        Object[] objArr = {homepageAds, context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "46315855ad9178e2813aefe91f2304d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "46315855ad9178e2813aefe91f2304d5");
            return;
        }
        this.ads = homepageAds;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // com.sankuai.merchant.platform.fast.widget.RecyclingPagerAdapter
    public View getView(final int position, View view, final ViewGroup parent) {
        Object[] objArr = {Integer.valueOf(position), view, parent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a33ad06a45a822476d5d4a7d258d2975", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a33ad06a45a822476d5d4a7d258d2975");
        }
        // A recycled view is reused as it is. Otherwise the layout is inflated without a parent,
        // and its root must be an ImageView because it is cast to one below.
        if (view == null) {
            view = this.inflater.inflate(PaladinResolver.resolve(R.layout.home_business_ad), (ViewGroup) null);
        }
        final HomepageAdvertise advertise = this.ads.get(computeRealPosition(position));
        ImageLoader2.getInstance().load(advertise.getImgUrl()).into((ImageView) view);
        // A new listener is set on every bind, so a recycled view opens the ad it shows now, not
        // the one it held before.
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                Object[] objArr2 = {v};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "4dd67a7dbd9622b74cff15fcc27ec0fb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "4dd67a7dbd9622b74cff15fcc27ec0fb");
                } else if (advertise.getRedirectUrl() == null || ContextUtils.isFinishing(parent.getContext())) {
                    // Reached when the redirect URL is null or the parent's context is finishing;
                    // the same warning is logged in both cases.
                    Log.w("MeituanMerchant", "redirect url is null");
                } else {
                    // The tap is tracked only after the launch call, with a 1-based position. With
                    // loop on and three ads, pager position 7 maps to index 1 and is reported as
                    // 2.
                    IntentLauncher.launch(HomepageAdAdapter.this.context, Uri.parse(advertise.getRedirectUrl()));
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("position", Integer.valueOf(HomepageAdAdapter.this.computeRealPosition(position) + 1));
                    hashMap.put("ID", advertise.getId());
                    AnalyticsTracker.trackEvent("merchant", HomepageAdAdapter.this.context, "b_merchant_kf81u6vf_mc", hashMap, "c_merchant_4apsgaf9", v);
                }
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7599747afb8f32930e960a6a0124ebd2", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7599747afb8f32930e960a6a0124ebd2")).intValue();
        }
        // In loop mode the pager sees an effectively endless count; otherwise there is one page
        // per ad.
        return this.loop ? Integer.MAX_VALUE : this.ads.size();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    private int computeRealPosition(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7380ced3505151a5b8b09b64369ee68e", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7380ced3505151a5b8b09b64369ee68e")).intValue();
        }
        // With three ads and loop on, positions 0, 3 and 6 map to index 0 and position 7 maps to
        // 1. Without loop the position comes back unchanged, so it must already be a valid index.
        return this.loop ? position % this.ads.size() : position;
    }
}

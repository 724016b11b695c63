/*
 * Supplies advert banner pages to a recycling pager, loading each advert's image and opening its
 * redirect link on tap. In infinite mode getCount reports Integer.MAX_VALUE and getRealPosition
 * wraps each pager position onto the advert list with a modulo, so paging continues past the last
 * advert. Otherwise positions map one to one. Views are reused through a ViewHolder kept in the
 * view's tag.
 */
package com.sankuai.merchant.business.ui.adv;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.ui.widget.RecyclingPagerAdapter;
import com.sankuai.merchant.pictures.imageloader.ImageLoader;

import java.util.List;

public class AdvAdapter extends RecyclingPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Advertise> advertises;
    /**
     * When true, the pager sees an effectively endless count and positions wrap. This mode needs a
     * non-empty list, because with size 0 the modulo in getRealPosition throws
     * ArithmeticException.
     */
    private boolean infinite;
    private LayoutInflater inflater;
    Context context;

    public AdvAdapter(List<Advertise> advertises, Context context) {
        this.advertises = advertises;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the adapter so the call can be chained after the constructor.
     */
    public AdvAdapter setInfinite(boolean infinite) {
        this.infinite = infinite;
        return this;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), convertView, container}, this, changeQuickRedirect, false, 16532)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, container}, this, changeQuickRedirect, false, 16532);
        } else {
            ViewHolder holder;
            // A new view is inflated, and its image view cached in a holder, only when the pager
            // has no recycled view to offer.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.datacenter_business_ad, null);
                holder.imageView = (ImageView) convertView.findViewById(com.sankuai.merchant.R.id.image);
                // FIT_XY stretches the image to the view's bounds, ignoring its aspect ratio.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Advertise advertise = advertises.get(getRealPosition(position));
            ImageLoader.with(context, holder.imageView).load(advertise.getImgUrl());
            // The listener is set again on every bind, so a recycled view opens the advert it now
            // shows, not the one it showed before.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 16535)) {
                        PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 16535);
                    } else if (advertise.getRedirectUrl() == null) {
                        Log.w("MeituanMerchant", "redirect url is null");
                    } else {
                        IntentHelper.openUri(context, Uri.parse(advertise.getRedirectUrl()));
                        AnalyticsTracker.track(null, "hometab", null, "clickbannerentry", null);
                    }
                }
            });
            return convertView;
        }
    }

    @Override
    public int getCount() {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16533) ? (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16533) : infinite ? Integer.MAX_VALUE : advertises.size();
    }

    private int getRealPosition(int position) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16534)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16534);
        } else {
            // Example: with 3 adverts, pager position 7 maps to 7 % 3 = 1, the second advert.
            return infinite ? position % advertises.size() : position;
        }
    }

    static class ViewHolder {
        ImageView imageView;
    }
}

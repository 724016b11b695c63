/*
 * Supplies the pages of a banner pager, one image page per Advertise in the list. getView reuses a
 * recycled view through its ViewHolder tag and maps the pager position to a list index with
 * getRealPosition. It then loads the image and attaches a click handler that opens the redirect
 * URI and records a tracking event. When loop is set, getCount reports Integer.MAX_VALUE so the
 * banner can keep scrolling, and indices wrap by modulo.
 */
package com.sankuai.merchant.deal.ui.adv;

import android.content.Context;
import com.sankuai.merchant.deal.ui.adv.BannerAdapter.ViewHolder;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.fast.analyze.StatisticsTracker;
import com.sankuai.merchant.platform.fast.widget.RecyclingPagerAdapter;

import java.util.List;

public class BannerAdapter extends RecyclingPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference and read on every getCount and getView call, so its size defines the
     * pages.
     */
    private List<Advertise> advertises;
    private LayoutInflater inflater;
    public Context context;

    static {
        PaladinLoader.register("1d7613d2985d36f200a4edb52d58b0b2");
    }

    /**
     * Defaults to false, so the pager shows exactly one page per advertisement until setLoop(true)
     * is called.
     */
    private boolean loop;

    public BannerAdapter(List<Advertise> advertises, Context context){
        // When changeQuickRedirect handles this call, PatchProxy dispatches it there and the
        // fields below are never assigned.
        if (PatchProxy.isSupport(new Object[]{advertises, context}, this, changeQuickRedirect, false, "452f42317989735fef3877777f38b1c2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{advertises, context}, this, changeQuickRedirect, false, "452f42317989735fef3877777f38b1c2");
        } else {
            this.advertises = advertises;
                    this.context = context;
                    inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a20d367cfd4c1be47eb6fc4cefbcab1", 4611686018427387904L)) {
                    return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a20d367cfd4c1be47eb6fc4cefbcab1");
        }

        // With looping, the count is effectively unbounded; positions are folded back by
        // getRealPosition before indexing.
        return loop ? Integer.MAX_VALUE : advertises.size();
    }

    /**
     * Returns this for chaining; call it before the pager reads the count, since getCount and
     * getRealPosition both depend on it.
     */
    public BannerAdapter setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, "aec14aeaecde05e036610fee4fdb94a9", 4611686018427387904L)) {
                    return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, "aec14aeaecde05e036610fee4fdb94a9");
        }

        ViewHolder viewHolder;
        // A null convertView means nothing was recycled, so a page is inflated and its ImageView
        // cached in a ViewHolder tag for later reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(PaladinLoader.resolve(R.layout.deal_datacenter_business_ad), null);
            viewHolder.image = (ImageView)convertView.findViewById(R.id.image);
            viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }


        // Must run before indexing, because in loop mode the raw position can be far beyond the
        // list size.
        position = getRealPosition(position);
        final Advertise advertise = advertises.get(position);
        // A recycled view keeps its old listener, but the assignment below always replaces it with
        // one bound to the current advertisement.
        com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2.getInstance().load2(advertise.getImgUrl()).into(viewHolder.image);
        viewHolder.image.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0b79dcc00fa0315982dc3639ff5da0bb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0b79dcc00fa0315982dc3639ff5da0bb");
                    return;
                }

                // Without a redirect URL the click is only logged, and no navigation or tracking
                // event happens.
                if (advertise.getRedirectUrl() == null) {
                    Log.w("StoreDesk", "redirect url is null");
                    return;
                }
                IntentRouter.openUri(context, Uri.parse(advertise.getRedirectUrl()));
                // The event is recorded only after openUri has been called.
                StatisticsTracker.trackEvent(null, "hometab", null, "clickbannerentry", null, view);
            }
        });

        return convertView;
    }

    private int getRealPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "856335bd5f729267e0655187c6c1afee", 4611686018427387904L)) {
                    return (Integer) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "856335bd5f729267e0655187c6c1afee");
        }

        // In loop mode, with three ads, position 7 gives 7 % 3 = 1, the second ad; looping
        // therefore needs at least one advertisement.
        return loop ? position % advertises.size() : position;
    }

    /**
     * Set as the page view's tag so that a reused view skips findViewById.
     */
    public static class ViewHolder{
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView image;
    }

}

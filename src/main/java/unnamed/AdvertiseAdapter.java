/*
 * Shows one banner image per Advertise in a pager, reusing inflated views through a ViewHolder
 * stored as the view's tag. Images are loaded with ImageLoader5, and a tap opens the ad's redirect
 * URL. With loop enabled, getCount reports Integer.MAX_VALUE and getView maps each virtual
 * position back onto the real list, so paging appears endless. setLoop returns the adapter so it
 * can be chained after the constructor.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.merchant.platform.fast.widget.RecyclingPagerAdapter;

import java.util.List;

public class AdvertiseAdapter extends RecyclingPagerAdapter {
    public List<Advertise> advertises;
    public boolean loop;
    public Context context;
    public LayoutInflater inflater;

    static {
        com.meituan.android.paladin.a.c(2149059693581272640L);
    }

    public AdvertiseAdapter(List<Advertise> advertises, Context context) {
        this.advertises = advertises;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent; the holder is kept as the tag so recycled views skip
            // the findViewById lookup.
            convertView = inflater.inflate(com.meituan.android.paladin.a.d(R.layout.deal_datacenter_business_ad), null);
            holder.imageView = convertView.findViewById(R.id.image);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Example with three ads and loop on: virtual position 7 resolves to 7 % 3 = 1, the second
        // ad.
        final Advertise advertise = advertises.get(toRealPosition(position));
        ImageLoader5.getInstance().load(advertise.getImgUrl()).into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null redirect URL only logs; otherwise the route opens first and then a click
                // event is sent with the tapped view.
                if (advertise.getRedirectUrl() == null) {
                    LogUtils.verboseFormat("%s, %s", "AdvAdapter", "redirect url is null");
                } else {
                    UriRouter.openUriDefault(context, Uri.parse(advertise.getRedirectUrl()));
                    MerchantStatistics.sendEventLog(null, "hometab", null, "clickbannerentry", null, v);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        public ImageView imageView;
    }

    // In loop mode the virtual position wraps around the real list
    private int toRealPosition(int virtualPosition) {
        return loop ? virtualPosition % advertises.size() : virtualPosition;
    }

    public AdvertiseAdapter setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    @Override
    public int getCount() {
        // The huge count only makes sense together with toRealPosition's modulo mapping in
        // getView.
        return loop ? Integer.MAX_VALUE : advertises.size();
    }
}

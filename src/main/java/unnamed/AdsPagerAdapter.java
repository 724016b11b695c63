package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.widget.RecyclingPagerAdapter;

import java.util.List;

/**
 * The ad pages of the older workbench: each shows its ad's picture and opens the ad's address when
 * tapped. With loop on, the pager sees an endless page range and each position wraps onto the ads.
 */
public class AdsPagerAdapter extends RecyclingPagerAdapter {
    private final List<Advertise> ads;
    private final Context context;
    private final LayoutInflater inflater;
    private boolean loop;

    public AdsPagerAdapter(List<Advertise> ads, Context context) {
        this.ads = ads;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public int getCount() {
        if (ads == null || ads.isEmpty()) {
            return 0;
        }
        return loop ? Integer.MAX_VALUE : ads.size();
    }

    private int realPosition(int position) {
        return loop ? position % ads.size() : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        if (view == null) {
            view = inflater.inflate(R.layout.home_business_ad, container, false);
        }
        final Advertise advertise = ads.get(realPosition(position));
        ImageLoader2.getInstance().load(advertise.getImgUrl()).into((ImageView) view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(advertise.getRedirectUrl())) {
                    IntentLauncher.launch(context, Uri.parse(advertise.getRedirectUrl()));
                }
            }
        });
        return view;
    }
}

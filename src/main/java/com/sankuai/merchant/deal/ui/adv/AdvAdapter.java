/*
 * Supplies banner pages to a pager, each showing an advertisement image loaded from its URL and
 * opening the ad's redirect URL on tap. getView recycles page views through a ViewHolder tag and
 * maps the pager position to a list index with toRealPosition. That mapping and getCount both
 * depend on the looping flag set by setLooping. A tap is first reported to ClickAspect, then
 * launches the redirect and logs an analytics click.
 */
package com.sankuai.merchant.deal.ui.adv;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.widget.RecyclingPagerAdapter;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AdvAdapter extends RecyclingPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("1d7613d2985d36f200a4edb52d58b0b2");
    }
    public Context context;
    private List<Advertise> advertises;
    private LayoutInflater inflater;
    /**
     * When true, the pager reports an effectively endless page count and positions wrap around the
     * list; it defaults to false.
     */
    private boolean looping;
    public AdvAdapter(List<Advertise> advertises, Context context) {
        Object[] objArr = {advertises, context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a hotfix patch claims this method, PatchProxy runs the patch instead and the
        // constructor body is skipped; the same guard opens each method here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "452f42317989735fef3877777f38b1c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "452f42317989735fef3877777f38b1c2");
            return;
        }
        this.advertises = advertises;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    /**
     * Returns this so it can be chained after the constructor; set it before the pager first asks
     * for getCount, since getCount and toRealPosition both read the flag.
     */
    public AdvAdapter setLooping(boolean z) {
        this.looping = z;
        return this;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final View view2;
        Object[] objArr = {new Integer(i), view, viewGroup};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "aec14aeaecde05e036610fee4fdb94a9", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "aec14aeaecde05e036610fee4fdb94a9");
        }
        ViewHolder viewHolder;
        // A null recycled view means a fresh page: inflate it and cache its ImageView in a
        // ViewHolder tag, so later reuses skip findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view2 = inflater.inflate(b.a(R.layout.deal_datacenter_business_ad), null);
            viewHolder.imageView = (ImageView) view2.findViewById(R.id.image);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            view2.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            view2 = view;
        }
        // With looping on and three ads, pager position 7 maps to index 7 % 3 = 1.
        final Advertise advertise = advertises.get(toRealPosition(i));
        ImageLoader2.getInstance().load(advertise.getImgUrl()).into(viewHolder.imageView);
        // A new listener is attached on each bind, replacing the one left from the page's previous
        // ad, so a tap always uses the ad shown now.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener(){
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;
            static {
                ajc$preClinit();
            }
            @Override
            public void onClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0b79dcc00fa0315982dc3639ff5da0bb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0b79dcc00fa0315982dc3639ff5da0bb");
                    return;
                }
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                // The aspect is told of the click before the URL check, so taps on ads without a
                // redirect are still reported.
                ClickAspect.aspectOf().onClick(joinPoint, view);
                if (advertise.getRedirectUrl() == null) {
                    Log.w("MeituanMerchant", "redirect url is null");
                    return;
                }
                IntentLauncher.launch(AdvAdapter.this.context, Uri.parse(advertise.getRedirectUrl()));
                // Logged only after a launch, so ads with a null redirect URL record no analytics
                // click.
                AnalyticsTracker.logClick(null, "hometab", null, "clickbannerentry", null, view);
            }
            // Runs once from the static initializer to build the join-point descriptor that
            // onClick hands to the aspect.
            private static void ajc$preClinit() {
                // the listener class itself, as seen from this static context
                Factory factory = new Factory("AdvAdapter.java", new Object() { }.getClass().getEnclosingClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.deal.ui.adv.AdvAdapter$1", "android.view.View", "v", "", "void"), 70);
            }
        });
        return view2;
    }
    @Override
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1a20d367cfd4c1be47eb6fc4cefbcab1", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1a20d367cfd4c1be47eb6fc4cefbcab1")).intValue();
        }
        // Integer.MAX_VALUE lets the pager keep advancing for practically unlimited pages; without
        // looping the count is exactly the list size.
        return looping ? Integer.MAX_VALUE : advertises.size();
    }
    private int toRealPosition(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "856335bd5f729267e0655187c6c1afee", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "856335bd5f729267e0655187c6c1afee")).intValue();
        }
        // Looping needs a non-empty list, since the modulo divides by its size; without looping,
        // pager positions already equal list indices.
        return looping ? i % advertises.size() : i;
    }
    public static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView imageView;
    }
}

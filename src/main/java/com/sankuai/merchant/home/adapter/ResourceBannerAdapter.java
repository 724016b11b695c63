/*
 * Supplies the pages of a recycling banner pager. Each page is an ImageView that is inflated once
 * and then reused. It is loaded with the banner's image, rounded corners and a placeholder, and
 * clicking it opens the banner's jump URL. When loop is enabled through setLoop, getCount reports
 * Integer.MAX_VALUE and toRealPosition folds every pager position back into the banner list with a
 * modulo, so the pager can keep moving forward past the last banner. Each method first asks
 * PatchProxy.isSupport whether a redirect exists for it; if one does, the method returns the
 * result of accessDispatch and skips its own body.
 */
package com.sankuai.merchant.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.home.bzresource.data.BzBannerData;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.util.ContextUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.widget.RecyclingPagerAdapter;

import java.lang.invoke.MethodHandles;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ResourceBannerAdapter extends RecyclingPagerAdapter {
    /**
     * Passed to each PatchProxy.isSupport check in this class; the anonymous click listener keeps
     * its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("7ff7ef46416d163469efd86abf51a127");
    }
    public Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference as given to the constructor, not copied; pager positions index into it
     * only through toRealPosition.
     */
    private List<BzBannerData.BannerContent> banners;
    /**
     * False until setLoop(true). Both getCount and toRealPosition read this one field, so the page
     * count and the position folding always agree.
     */
    private boolean loop;

    public ResourceBannerAdapter(List<BzBannerData.BannerContent> banners, Context context) {
        Object[] objArr = {banners, context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "59b5754a48461d45e5a623da8a1096b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "59b5754a48461d45e5a623da8a1096b1");
            return;
        }
        this.banners = banners;
        this.context = context;
        // Created once from the constructor's context and reused for every page that needs
        // inflating.
        this.inflater = LayoutInflater.from(context);
    }

    public void setLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        Object[] objArr = {new Integer(position), convertView, parent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "32ba4cb83b26467dcc08a3f9d15032c4", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "32ba4cb83b26467dcc08a3f9d15032c4");
        }
        View view = convertView;
        // convertView is a recycled page. The layout is inflated only when no recycled page is
        // offered, with a null root, so the new view is not attached here.
        if (view == null) {
            view = this.inflater.inflate(com.meituan.android.paladin.b.a(R.layout.home_bz_resource_bd), null);
        }
        // Example with loop on and three banners: pager position 7 maps to 7 % 3 = 1, the second
        // banner.
        final BzBannerData.BannerContent content = this.banners.get(toRealPosition(position));
        int cornerRadius = (int) this.context.getResources().getDimension(R.dimen.dp_10);
        // The cast assumes the layout's root view is an ImageView. getDimension returns pixels,
        // and the value is truncated to an int radius.
        ImageLoader2.getInstance().load(content.imgsrc).placeholder(com.meituan.android.paladin.b.a(R.drawable.home_resource_item_bg_holder)).roundCorners(cornerRadius).into((ImageView) view);
        // A fresh listener is set on every bind, so a recycled view opens the banner it shows now
        // rather than one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            private static JoinPoint.StaticPart clickStaticPart = null;
            public static ChangeQuickRedirect changeQuickRedirect;

            static {
                initStaticParts();
            }

            // Builds the join point descriptor for the click aspect
            private static void initStaticParts() {
                Factory factory = new Factory("ResourceBannerAdapter.java", MethodHandles.lookup().lookupClass());
                clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.home.adapter.ResourceBannerAdapter$1", "android.view.View", "v", "", "void"), 55);
            }

            @Override
            public void onClick(View v) {
                try {
                    Object[] objArr2 = {v};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "52caccbef0e2f702830f67118af3a9b5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "52caccbef0e2f702830f67118af3a9b5");
                        return;
                    }
                    // The aspect receives every click before the URL check, including clicks that
                    // are then ignored.
                    JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
                    ClickAspect.getInstance().onClick(joinPoint, v);
                    // Stops when the banner has no jump URL or the parent's context is reported
                    // unavailable; in that case nothing is launched and no click is tracked.
                    if (content.jumpUrl == null || ContextUtils.isUnavailable(parent.getContext())) {
                        Log.w("MeituanMerchant", "redirect url is null");
                        return;
                    }
                    IntentLauncher.launch(ResourceBannerAdapter.this.context, Uri.parse(content.jumpUrl));
                    HashMap hashMap = new HashMap();
                    // The tracked click carries the banner's resource id under the key id.
                    hashMap.put("id", content.resourceId);
                    AnalyticsTracker.trackClick("merchant", ResourceBannerAdapter.this.context, "b_jg2s4i81", hashMap, "c_yrv7lwic", v);
                } catch (Throwable th) {
                    // rethrow uses an unchecked generic cast, so any Throwable, checked ones
                    // included, leaves onClick as it is, without wrapping.
                    throw rethrow(th);
                }
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
                throw (T) e;
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "21043e1cdd6c34e2eb67a2fb867c4eb9", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "21043e1cdd6c34e2eb67a2fb867c4eb9")).intValue();
        }
        if (this.loop) {
            // In loop mode the content repeats every banners.size() positions across this very
            // large count.
            return Integer.MAX_VALUE;
        }
        return this.banners.size();
    }

    private int toRealPosition(int position) {
        Object[] objArr = {new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Loop mode needs a non-empty list, because the modulo by a size of zero would throw.
        // Without loop, the position is used as it is.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "74e2489fe513d0295367d7de9d92b343", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "74e2489fe513d0295367d7de9d92b343")).intValue() : this.loop ? position % this.banners.size() : position;
    }
}

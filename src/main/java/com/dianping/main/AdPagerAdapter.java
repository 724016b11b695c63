/*
 * Builds the pages of a swipeable start-up ad carousel, inflating one item layout per PicAd.
 * setAdData stores the ads with a page type and business id, and getCount and getAd read from that
 * list. instantiateItem inflates a page and loads the ad picture from the local file
 * OpenScreenAdManager returns for its URL. It also shows or hides the skip and try-now buttons
 * according to adType and logs an exposure statistic. The adapter is the click listener for every
 * page and button, so onClick turns clicks into AdActionListener callbacks and, for skip and page
 * clicks, click statistics. Most methods first ask PatchProxy whether the call is supported and,
 * if so, forward it and skip their own body.
 */
package com.dianping.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.imagemanager.DPNetworkImageView;
import com.dianping.model.PicAd;
import unnamed.ScreenUtils;
import unnamed.OpenScreenAdManager;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动广告滑动管理器
 */
public class AdPagerAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Callbacks fired from onClick: the skip button, the page body with the clicked position, and
     * the try-now button.
     */
    public interface AdActionListener {
        void onSkip();

        void onItemClick(int position);

        void onTasteNow();
    }

    /**
     * Passed to every PatchProxy check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Set only through setAdData and null until then, which getCount treats as zero pages.
     */
    private List<PicAd> ads;
    /**
     * Pages currently attached to the pager: instantiateItem appends each page it inflates and
     * destroyItem removes it again.
     */
    private List<View> views;
    /**
     * Chooses the button shown on a page: 128 shows skip on every page, 256 shows try-now only on
     * the last page, and any other value shows neither.
     */
    private int adType;
    private AdPagerAdapter.AdActionListener listener;
    /**
     * Picks the exposure event id in instantiateItem (128 versus any other value); when it is 256,
     * the ad URL is also added to the custom data.
     */
    private int pageType;
    private int bizId;

    static {
        Paladin.record("222defb8d7f2cde9f317f8e088334803");
    }

    /**
     * Stores the context used to inflate layouts and to measure the screen; the ads stay null
     * until setAdData is called.
     */
    public AdPagerAdapter(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = AdPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e116e277cbc37ac4ff9354b445447b0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e116e277cbc37ac4ff9354b445447b0a");
            return;
        }
        this.context = context;
        this.views = new ArrayList<>();
    }

    public void setListener(AdPagerAdapter.AdActionListener listener) {
        this.listener = listener;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public int getCount() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = AdPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c00a88b56f03d30f7cb7d4b65c43ee6f", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c00a88b56f03d30f7cb7d4b65c43ee6f");
        }
        // A null ad list gives 0, so the pager shows no pages and getAd returns null for every
        // position.
        return ads != null ? ads.size() : 0;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later edits to that list
     * show up after the pager's next refresh.
     */
    public void setAdData(List<PicAd> ads, int pageType, int bizId) {
        Object[] objArr = {ads, new Integer(pageType), new Integer(bizId)};
        ChangeQuickRedirect changeQuickRedirect = AdPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c73443efdc701f9b1431f855f77db5de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c73443efdc701f9b1431f855f77db5de");
            return;
        }
        this.ads = ads;
        this.pageType = pageType;
        this.bizId = bizId;
        // Tells the pager to recount its pages; pages that are already attached are not rebuilt
        // here.
        notifyDataSetChanged();
    }

    public PicAd getAd(int position) {
        Object[] objArr = {new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = AdPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fbbb116a9547e8db27cf8aab17a00730", 4611686018427387904L)) {
            return (PicAd) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fbbb116a9547e8db27cf8aab17a00730");
        }
        // Out-of-range positions, including any position while the list is null, return null
        // instead of throwing; instantiateItem and onClick both rely on this.
        if (position >= 0 && position < getCount()) {
            return ads.get(position);
        }
        return null;
    }

    /**
     * Does nothing unless the cached file exists, so an ad whose picture is not stored yet leaves
     * the image view empty. Static pictures are decoded from the file, while GIFs are passed to
     * the view by URL with looping set to 1. Failures are caught and logged, so they never
     * propagate out of instantiateItem.
     */
    private void loadImage(String picUrl, File imageFile, DPNetworkImageView imageView, boolean isGif) {
        Object[] objArr = {picUrl, imageFile, imageView, Byte.valueOf(isGif ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = AdPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f803e651a921ff91175aa23c45089022", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f803e651a921ff91175aa23c45089022");
            return;
        }
        if (imageFile != null && imageFile.exists()) {
            try {
                if (!isGif) {
                    Bitmap bitmap = decodeSampledBitmap(imageFile);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                } else {
                    try {
                        imageView.setAnimatedImageLooping(1);
                        imageView.setImage(picUrl);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                Log.e(getClass().getSimpleName(), "parse drawable failed：" + ex.getMessage());
            }
        }
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes pixels with a
     * sample size equal to source width divided by screen width, truncated. Example: a 2160 px
     * source on a 1080 px screen gives 2; a 1600 px source gives 1.48, truncated to 1, so it is
     * not down-sampled. Images no wider than the screen keep scale 1. Returns null for a missing
     * file.
     */
    private Bitmap decodeSampledBitmap(File imageFile) {
        Object[] objArr = {imageFile};
        ChangeQuickRedirect changeQuickRedirect = AdPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "13822bb8e5189f97172275de50ccc0a5", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "13822bb8e5189f97172275de50ccc0a5");
        }
        if (imageFile != null && imageFile.exists()) {
            int sampledScale = 1;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With this flag set, decodeFile allocates no bitmap and only fills in outWidth and
            // outHeight.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getPath(), opts);
            int srcWidth = opts.outWidth;
            int screenWidth = ScreenUtils.getScreenWidth(context);
            if (srcWidth > screenWidth) {
                sampledScale = (int) ((float) srcWidth / (float) screenWidth);
            }
            // Must be cleared before the second decode, otherwise that call would also return no
            // bitmap.
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sampledScale;
            return BitmapFactory.decodeFile(imageFile.getPath(), opts);
        } else {
            return null;
        }
    }

    /**
     * Always inflates and attaches a fresh page, so the pager gets a view for every position it
     * asks for. Only when an ad exists at the position does it load the picture, set the buttons,
     * register clicks and write an exposure statistic; otherwise the page is attached blank. A
     * page swiped away and instantiated again is logged again.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object[] objArr = {container, new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = AdPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7666e34059e2d212999944f5a2cd67ea", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7666e34059e2d212999944f5a2cd67ea");
        }
        View view = LayoutInflater.from(context).inflate(Paladin.trace(R.layout.item_home_advertisement), container, false);
        PicAd ad = getAd(position);
        if (ad != null) {
            // Only a URL ending exactly in ".gif" counts as animated; an upper-case extension or a
            // query string after it makes the ad be treated as a static image.
            boolean isGif = !TextUtils.isEmpty(ad.picUrl) && ad.picUrl.endsWith(".gif");
            DPNetworkImageView imageView = isGif ? view.findViewById(R.id.iv_advertisement_gif) :
                    view.findViewById(R.id.iv_advertisement_normal);
            DPNetworkImageView normalImageView = view.findViewById(R.id.iv_advertisement_normal);
            // The picture is read from a local file for this URL instead of being downloaded here.
            File imageFile = OpenScreenAdManager.getInstance().getPicFile(ad.picUrl);
            loadImage(ad.picUrl, imageFile, normalImageView, isGif);

            View skipView = view.findViewById(R.id.tv_skip);
            skipView.setVisibility(adType == 128 ? View.VISIBLE : View.GONE);
            View tasteNowView = view.findViewById(R.id.tv_taste_now);
            // getCount() - 1 is the last page; with three ads only position 2 can show the try-now
            // button.
            tasteNowView.setVisibility(adType == 256 && position == getCount() - 1 ?
                    View.VISIBLE : View.GONE);
            // 设置监听
            skipView.setOnClickListener(this);
            // Both the skip button and the page root carry their position so onClick can look up
            // the ad; the try-now button is not tagged because its callback takes no position.
            skipView.setTag(R.id.home_ad_position, position);
            tasteNowView.setOnClickListener(this);
            view.setTag(R.id.home_ad_position, position);
            view.setOnClickListener(this);

            // PagerAdapter requires the page to be added to the container before it is returned;
            // the returned view is the key that isViewFromObject compares by identity.
            views.add(view);
            container.addView(view);

            Map<String, Object> valLab = new HashMap<>();
            JSONObject customValLab = new JSONObject();
            try {
                customValLab.put("biz_id", bizId);
                if (pageType == 256) {
                    customValLab.put("url", String.valueOf(ad.picUrl));
                }
            } catch (JSONException e) {
                Log.e(getClass().getSimpleName(), e.getMessage());
            }
            valLab.put("custom", customValLab);
            String pageKey = AppUtil.generatePageInfoKey(HomeAdActivity.class);
            // The page key is built from HomeAdActivity; pageType 128 selects one event id and any
            // other value selects the other.
            Statistics.getChannel("cbg").writeModelView(pageKey, pageType == 128 ?
                            "b_d98ixwqe" : "b_a9p6l6z0",
                    valLab, "c_8x7udnff");
        } else {
            // A position without an ad still gets an attached blank page, so destroyItem has a
            // view to remove.
            views.add(view);
            container.addView(view);
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Object[] objArr = {container, new Integer(position), object};
        ChangeQuickRedirect changeQuickRedirect = AdPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "174cc2cc6dbbb179324cbf42a75f68e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "174cc2cc6dbbb179324cbf42a75f68e3");
            return;
        }
        // 移除本次实例化的视图，同一位置可能多次实例化
        container.removeView((View) object);
        // Removes this exact view instance, so another page inflated for the same position stays
        // in the list.
        views.remove(object);
    }

    /**
     * Nothing happens when no listener is set, not even the statistics.
     */
    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = AdPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8f107a679ab8e397816a790427382c4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8f107a679ab8e397816a790427382c4a");
            return;
        }

        if (listener != null) {
            if (v.getId() == R.id.tv_skip) {
                listener.onSkip();
                // The position comes from the tag set in instantiateItem, and a missing or
                // non-Integer tag falls back to 0. The callback fires first; the statistic is
                // written only if an ad exists at that position, under the HomeMainMRNFragment
                // page key, with biz_id as a top-level string.
                PicAd itemAd = getAd(v.getTag(R.id.home_ad_position) instanceof Integer ?
                        (Integer) v.getTag(R.id.home_ad_position) : 0);
                if (itemAd != null) {
                    Map<String, Object> valLab = new HashMap<>();
                    valLab.put("biz_id", String.valueOf(bizId));
                    JSONObject customValLab = new JSONObject();
                    try {
                        customValLab.put("url", itemAd.picUrl);
                    } catch (JSONException e) {
                        Log.e(getClass().getSimpleName(), e.getMessage());
                    }
                    valLab.put("custom", customValLab);
                    String pageKey = AppUtil.generatePageInfoKey(HomeMainMRNFragment.class);
                    Statistics.getChannel("cbg").writeModelClick(pageKey, "b_vzrxtwms", valLab,
                            "c_ko3vwbya");
                }
            } else if (v.getId() == R.id.tv_taste_now) {
                listener.onTasteNow();
            } else if (v.getId() == R.id.rl_root) {
                // Same fallback to position 0; here biz_id is put inside the custom object as a
                // number rather than as a top-level string.
                int position = v.getTag(R.id.home_ad_position) instanceof Integer ?
                        (Integer) v.getTag(R.id.home_ad_position) : 0;
                if (getAd(position) != null) {
                    Map<String, Object> valLab = new HashMap<>();
                    JSONObject customValLab = new JSONObject();
                    try {
                        customValLab.put("biz_id", bizId);
                    } catch (JSONException e) {
                        Log.e(getClass().getSimpleName(), e.getMessage());
                    }
                    valLab.put("custom", customValLab);
                    String pageKey = AppUtil.generatePageInfoKey(HomeMainMRNFragment.class);
                    Statistics.getChannel("cbg").writeModelClick(pageKey, "b_mi1y8ylz", valLab,
                            "c_8x7udnff");
                }
                // Fires even when getAd returned null for the position; in that case only the
                // statistic is skipped.
                listener.onItemClick(position);
            }
        }
    }
}

/*
 * Supplies the pages of a home-screen ad pager. Each page is inflated from one layout, takes its
 * picture from a locally cached file found through OpenScreenAdManager, and writes an exposure
 * event to the "cbg" statistics channel as it is built. Callers set the ads with setData and the
 * look and callbacks with setPageStyle and setAdListener. pageStyle and sourceType are read
 * whenever a page is instantiated, so they should be set before pages are built. Clicks on the
 * skip button, the try-now button and the page root all go to onClick, which logs click events and
 * forwards them to the AdActionListener.
 */
package com.dianping.main;

import android.content.Context;
import com.dianping.main.HomeAdPagerAdapter.AdActionListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.imagemanager.DPNetworkImageView;
import com.dianping.model.PicAd;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OpenScreenAdManager;
import unnamed.PushMessageHandler;
import unnamed.ScreenUtils2;
import unnamed.GlobalShopInfoHandler;

/**
 * Acts as its own click listener for every page, telling clicked views apart by id and recovering
 * the page index from the R.id.home_ad_position tag.
 */
public class HomeAdPagerAdapter extends PagerAdapter implements View.OnClickListener{
    public Context context;
    public List<PicAd> ads;
    /**
     * Pages currently held by the pager: added in instantiateItem and removed in destroyItem, so
     * it mirrors what is attached to the container.
     */
    public List<View> views;
    public AdActionListener listener;
    /**
     * 128 shows the skip button on every page, 256 shows the try-now button on the last page only,
     * and any other value shows neither.
     */
    public int pageStyle;
    /**
     * Chooses the exposure event id (128 versus anything else), and when it is 256 the picture URL
     * is added to the exposure payload.
     */
    public int sourceType;
    public int bizId;

    public interface AdActionListener {
        void skip();
        void onTasteNow();
        void onAdClick(int position);
    }

    static {
        Paladin.c(-3370355702802315798L);
    }

    public HomeAdPagerAdapter(Context context) {
        this.context = context;
        this.views = new ArrayList<>();
    }

    /**
     * Returns null for any index outside 0..getCount()-1, which is every index before setData,
     * since getCount is then 0.
     */
    public PicAd getAd(int pos) {
        PicAd ad = null;
        if(pos >=0 && pos < getCount()) {
            ad = ads.get(pos);
        }
        return ad;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here;
     * notifyDataSetChanged makes the pager query getCount again.
     */
    public void setData(List<PicAd> ads, int sourceType, int bizId) {
        this.ads = ads;
        this.sourceType = sourceType;
        this.bizId = bizId;
        notifyDataSetChanged();
    }

    @NonNull
    @SuppressWarnings("ConstantConditions")
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false so the view is added to the container exactly once,
        // further down.
        View view = LayoutInflater.from(context).inflate(Paladin.d(R.layout.item_home_advertisement), container, false);
        DPNetworkImageView imageView = null;
        //初始化图片和框架
        PicAd ad = getAd(position);
        // With no ad at this index the bare layout is still attached and returned, because the
        // pager needs a key object for every position.
        if(ad == null) {
            views.add(view);
            container.addView(view);
            return view;
        }

        // Only the URL's ending decides GIF handling, so a URL with query text after ".gif" counts
        // as a still image.
        boolean isGif = !TextUtils.isEmpty(ad.picUrl) && ad.picUrl.endsWith(".gif");
        if(isGif) {
            imageView = (DPNetworkImageView) view.findViewById(R.id.iv_advertisement_gif);
        }else {
            imageView = (DPNetworkImageView) view.findViewById(R.id.iv_advertisement_normal);
        }
        imageView = (DPNetworkImageView) view.findViewById(R.id.iv_advertisement_normal);
        // The picture comes from a local file; if none is cached, loadImage leaves the image view
        // empty.
        File picFile = OpenScreenAdManager.getInstance().getPicFile(ad.picUrl);

        loadImage(ad.picUrl, picFile, imageView, isGif);

        View tvSkip = view.findViewById(R.id.tv_skip);
        tvSkip.setVisibility(pageStyle == 128 ? View.VISIBLE: View.GONE);
        View tvTasteNow = view.findViewById(R.id.tv_taste_now);
        // Example: with 4 ads and pageStyle 256, only position 3 shows the button.
        tvTasteNow.setVisibility(pageStyle == 256
                && position == getCount() - 1 ? View.VISIBLE: View.GONE);
        //初始化点击事件
        tvSkip.setOnClickListener(this);
        // This tag is how onClick finds the page index for a skip; the try-now button gets no tag
        // because its handler does not use one.
        tvSkip.setTag(R.id.home_ad_position, position);

        tvTasteNow.setOnClickListener(this);
        view.setTag(R.id.home_ad_position, position);
        view.setOnClickListener(this);

        views.add(view);
        container.addView(view);

        // The exposure event is written every time a page is instantiated, so a page rebuilt after
        // destroyItem is reported again.
        Map<String, Object> customMap = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("account_id", PushMessageHandler.getInstance().getCurrentHost().getAccountId());
            jsonObject.put("poi_id", GlobalShopInfoHandler.getShopId(context));
            jsonObject.put("biz_id", bizId);
            jsonObject.put("Reach_resources_id", bizId);
            jsonObject.put("Channel_id", "app_screen_03");
            if(sourceType == 256) {
                jsonObject.put("url", String.valueOf(ad.picUrl));
            }
        }catch (JSONException e){
            e.getMessage();
        }

        customMap.put("custom", jsonObject);
        String pageLabel = AppUtil.generatePageInfoKey(HomeAdActivity.class);
        String moduleCid = "c_8x7udnff";
        Statistics.getChannel("cbg").writeModelView(pageLabel, sourceType == 128 ?
                "b_d98ixwqe" : "b_a9p6l6z0", customMap, moduleCid);

        return view;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing at all, including the click statistics.
        if (listener == null) {
            return;
        }

        if(v.getId() == R.id.tv_skip) {
            //跳过广告
            listener.skip();
            // Falls back to page 0 when the tag is missing or is not an Integer.
            int pos = 0;
            if(v.getTag(R.id.home_ad_position) instanceof Integer) {
                pos = (int) v.getTag(R.id.home_ad_position);
            }
            PicAd ad = getAd(pos);
            if(ad != null) {
                Map<String, Object> customMap = new HashMap<>();
                customMap.put("biz_id", String.valueOf(bizId));
                JSONObject jsonObject = new JSONObject();
                try{
                    jsonObject.put("url", ad.picUrl);
                }catch (JSONException e){
                    e.getMessage();
                }

                customMap.put("custom", jsonObject);
                String pageLabel = AppUtil.generatePageInfoKey(HomeMainMRNFragment.class);
                Statistics.getChannel("cbg").writeModelClick(pageLabel, "b_vzrxtwms", customMap, "c_ko3vwbya");
            }
        }else if(v.getId() == R.id.tv_taste_now) {
            //立即体验
            listener.onTasteNow();
        } else if(v.getId() == R.id.rl_root) {
            //广告点击事件
            int pos = 0;
            if(v.getTag(R.id.home_ad_position) instanceof Integer) {
                pos = (int) v.getTag(R.id.home_ad_position);
            }
            // The click is logged only when the index maps to an ad, but onAdClick is called
            // either way.
            if(getAd(pos) != null) {
                Map<String, Object> customMap = new HashMap<>();
                JSONObject jsonObject = new JSONObject();
                try{
                    jsonObject.put("account_id", PushMessageHandler.getInstance().getCurrentHost().getAccountId());
                    jsonObject.put("poi_id", GlobalShopInfoHandler.getShopId(context));
                    jsonObject.put("biz_id", bizId);
                    jsonObject.put("Reach_resources_id", bizId);
                    jsonObject.put("Channel_id", "app_screen_03");
                }catch (JSONException e){
                    e.getMessage();
                }

                customMap.put("custom", jsonObject);
                String pageLabel = AppUtil.generatePageInfoKey(HomeMainMRNFragment.class);
                String moduleCid = "c_8x7udnff";
                Statistics.getChannel("cbg").writeModelClick(pageLabel, "b_mi1y8ylz", customMap, moduleCid);
            }
            listener.onAdClick(pos);
        }
    }

    @Override
    public int getCount() {
        // Before setData the ads list is null and counts as zero pages.
        if(ads != null) {
            return ads.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        views.remove(object);
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    public void setAdListener(AdActionListener listener) {
        this.listener = listener;
    }

    /**
     * 加载图片（优化内存）
     */
    @SuppressWarnings("ConstantConditions")
    private void loadImage(String url, File imgFile, DPNetworkImageView imageView, boolean isGif) {
        // Both paths need the cached file to exist, even the GIF path that then loads by URL, so
        // with no file nothing is shown.
        if (imgFile == null || !imgFile.exists()) {
            return;
        }
        if (isGif) {
            try {
                imageView.setAnimatedImageLooping(1);
                imageView.setImage(url);
            } catch (Exception e) {
                // 启动页背景动图出现异常
                e.printStackTrace();
            }
            return;
        }

        // 根据需求设定宽高，压缩图片大小
        try {
            // Decodes a downscaled bitmap from the file instead of the full-size image.
            Bitmap bitmap = decodeSampledBitmap(imgFile);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            new StringBuilder().append("parse drawable failed：").append(e.getMessage());
        }
    }

    /**
     * 压缩返回图片大小
     */
    private Bitmap decodeSampledBitmap(File file) {
        if(file == null || !file.exists()) {
            return null;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass with inJustDecodeBounds only fills outWidth and outHeight and returns no
        // pixels, so the size is known without allocating the bitmap.
        BitmapFactory.decodeFile(file.getPath(), options); // 读取图片长宽

        // 计算缩放比
        final int outWidth = options.outWidth;
        final int screenWidth = ScreenUtils2.getScreenWidth(context);
        // Truncated ratio of image width to screen width. For example, 2160 px on a 1080 px screen
        // gives 2, and 1600 px gives 1 (1.48 truncated). Images no wider than the screen keep 1,
        // and BitmapFactory rounds values that are not powers of two down, so 3 acts as 2.
        final int sampleSize = outWidth > screenWidth ? (int)((float)outWidth / screenWidth) : 1;
        // Must be switched off before the second pass, or that pass would again return no pixels.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;

        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}

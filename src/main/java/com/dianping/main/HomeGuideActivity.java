/*
 * Shows a full-screen, swipeable series of guide images. When the user leaves through the skip
 * control or the last page's button, it records that the guide was shown and opens the home
 * screen. onCreate sets the layout and calls initViews, which chooses three or four pages by
 * account type, fills guideImageIds and pageCount, and attaches the adapter and page listener to
 * the pager. GuidePagerAdapter decodes each page's image on first display into bitmapCache, keyed
 * by position, and onDestroy recycles and drops that cache. Many methods first ask PatchProxy
 * whether a patch takes the call and, if so, use its result instead of running their own body.
 */
package com.dianping.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.base.activity.MerchantActivity;
import com.dianping.base.widget.TitleBar;
import com.dianping.widget.AutoScrollViewPager;
import com.dianping.widget.NavigationDot;
import com.dianping.widget.RecyclingPagerAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountNavigator2;

public class HomeGuideActivity extends MerchantActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AutoScrollViewPager viewPager;
    public NavigationDot navigationDot;
    public TextView skipText;
    /**
     * Decoded images keyed by page position, filled lazily by the adapter and emptied and nulled
     * in onDestroy.
     */
    public SparseArray<Bitmap> bitmapCache;
    /**
     * Number of pages, 3 or 4, set in initViews; the adapter reports it as its count and uses
     * pageCount - 1 to spot the last page.
     */
    public int pageCount;
    /**
     * Image resource ids in page order; its size always matches pageCount, because the adapter
     * reads it by position.
     */
    public List<Integer> guideImageIds;

    static {
        com.meituan.android.paladin.a.c(3316269901533715785L);
    }

    /**
     * Only page selection matters here; scroll events are ignored.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PageChangeListener() {
            Object[] objArr = {HomeGuideActivity.this};
            ChangeQuickRedirect changeQuickRedirect = PageChangeListener.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11490612)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11490612);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageScrolled(int i, float f, int i2) {
        }

        @Override
        public void onPageSelected(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect = PageChangeListener.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2864499)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2864499);
                return;
            }
            // Moves the highlighted dot to the newly selected position, so dots stay in step with
            // swipes and auto-scroll alike.
            HomeGuideActivity.getNavigationDot(HomeGuideActivity.this).setCurrentIndex(i);
        }
    }

    /**
     * Views may be recycled, so each call must reset every per-page property it sets rather than
     * assume a fresh view.
     */
    public class GuidePagerAdapter extends RecyclingPagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Object[] objArr = {new Integer(i), view, viewGroup};
            ChangeQuickRedirect changeQuickRedirect = GuidePagerAdapter.changeQuickRedirect;
            ViewHolder2 viewHolder2;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15716929)) {
                return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15716929);
            }
            // A null view means no recycled view is available; inflate one and cache its child
            // lookups in a tag so later reuse skips findViewById.
            if (view == null) {
                viewHolder2 = new ViewHolder2();
                view = LayoutInflater.from(HomeGuideActivity.this).inflate(com.meituan.android.paladin.a.d(R.layout.home_guide_item), null);
                viewHolder2.titleText = (TextView) view.findViewById(R.id.tv_experience_now);
                viewHolder2.image = (ImageView) view.findViewById(R.id.ima_guide);
                view.setTag(viewHolder2);
            } else {
                viewHolder2 = (ViewHolder2) view.getTag();
            }
            // Decode each guide image once and keep it for reuse.
            if (HomeGuideActivity.this.bitmapCache.get(i) == null) {
                // Opens the raw bytes of the resource stored for this position, so the position
                // must be below guideImageIds.size().
                InputStream inputStream = HomeGuideActivity.this.getResources().openRawResource(HomeGuideActivity.this.guideImageIds.get(i).intValue());
                try {
                    // If decoding fails and returns null, the slot stays empty and the next
                    // getView for this page tries again.
                    HomeGuideActivity.this.bitmapCache.put(i, BitmapFactory.decodeStream(inputStream));
                } finally {
                    // The stream is closed even when decoding throws; a failure to close is
                    // ignored.
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
            viewHolder2.image.setImageBitmap(HomeGuideActivity.this.bitmapCache.get(i));
            // Only the last page shows the enter button. With 4 pages that is position 3; with 3
            // pages it is position 2.
            if (i == HomeGuideActivity.this.pageCount - 1) {
                viewHolder2.titleText.setVisibility(View.VISIBLE);
                viewHolder2.titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same exit path as the skip text: the shown flag is written before
                        // navigating home.
                        HomeGuideActivity.onSkip(HomeGuideActivity.this);
                        AccountNavigator2.goHomeNewTask(HomeGuideActivity.this);
                    }
                });
            } else {
                // A recycled view may come from the last page, so the button is hidden and its
                // listener cleared here.
                viewHolder2.titleText.setVisibility(View.GONE);
                viewHolder2.titleText.setOnClickListener(null);
            }
            return view;
        }

        class ViewHolder2 {
            public static ChangeQuickRedirect changeQuickRedirect;
            public TextView titleText;
            public ImageView image;

            ViewHolder2() {
                Object[] objArr = {GuidePagerAdapter.this};
                ChangeQuickRedirect changeQuickRedirect = ViewHolder2.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13640031)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13640031);
                }
            }
        }

        public GuidePagerAdapter() {
            Object[] objArr = {HomeGuideActivity.this};
            ChangeQuickRedirect changeQuickRedirect = GuidePagerAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13179006)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13179006);
            }
        }

        @Override
        public int getCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8368831)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8368831)).intValue();
            }
            // Read live from the activity, so it reflects the value initViews set before the
            // adapter was attached.
            return HomeGuideActivity.this.pageCount;
        }
    }

    @Override
    public TitleBar initCustomTitle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HomeGuideActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6629724)) {
            return (TitleBar) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6629724);
        }
        // Builds the title bar this screen uses in place of the default one.
        return TitleBar.build(this, 2);
    }

    @Override
    public boolean needTitleBarShadow() {
        return false;
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HomeGuideActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4433032)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4433032);
            return;
        }
        // Capacity 4 covers the largest page count.
        this.bitmapCache = new SparseArray<>(4);
        this.viewPager = (AutoScrollViewPager) findViewById(R.id.guide_view_pager);
        this.navigationDot = (NavigationDot) findViewById(R.id.guide_navidot);
        TextView textView = (TextView) findViewById(R.id.tv_skip);
        this.skipText = textView;
        // Skipping from any page marks the guide as shown and then opens home.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeGuideActivity.onSkip(HomeGuideActivity.this);
                AccountNavigator2.goHomeNewTask(HomeGuideActivity.this);
            }
        });
        this.guideImageIds = new ArrayList<>();
        // Account types 2 and 3 get an extra fourth guide page.
        if (accountService().accountType() == 2 || accountService().accountType() == 3) {
            // The dot count, pageCount and the id list are set together and must agree, since the
            // adapter indexes guideImageIds up to pageCount - 1.
            this.navigationDot.setTotalDot(4);
            this.pageCount = 4;
            this.guideImageIds.add(Integer.valueOf(com.meituan.android.paladin.a.d(R.drawable.home_guide_one)));
            this.guideImageIds.add(Integer.valueOf(com.meituan.android.paladin.a.d(R.drawable.home_guide_two)));
            this.guideImageIds.add(Integer.valueOf(com.meituan.android.paladin.a.d(R.drawable.home_guide_three)));
            this.guideImageIds.add(Integer.valueOf(com.meituan.android.paladin.a.d(R.drawable.home_guide_four)));
        } else {
            this.navigationDot.setTotalDot(3);
            this.pageCount = 3;
            this.guideImageIds.add(Integer.valueOf(com.meituan.android.paladin.a.d(R.drawable.home_guide_one)));
            this.guideImageIds.add(Integer.valueOf(com.meituan.android.paladin.a.d(R.drawable.home_guide_two)));
            this.guideImageIds.add(Integer.valueOf(com.meituan.android.paladin.a.d(R.drawable.home_guide_three)));
        }
        // The adapter is attached only after pageCount and guideImageIds are filled, because
        // getCount and getView read them.
        this.viewPager.setAdapter(new GuidePagerAdapter());
        this.viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    private void markGuideShown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HomeGuideActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8005714)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8005714);
            return;
        }
        // The same name serves as both the preferences file and the boolean key; writing true
        // records that the guide has been seen.
        SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("hasshowguidepage", Context.MODE_PRIVATE).edit();
        edit.putBoolean("hasshowguidepage", true);
        // apply writes asynchronously, so the caller can navigate away right after without waiting
        // on disk.
        edit.apply();
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = HomeGuideActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8062133)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8062133);
            return;
        }
        super.onCreate(bundle);
        // The guide is drawn without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.meituan.android.paladin.a.d(R.layout.home_guide_activity));
        // Views are looked up only after the content view is set, so this call order is required.
        initViews();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HomeGuideActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 577969)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 577969);
            return;
        }
        super.onDestroy();
        int i = 0;
        // Walks indices 0 to size - 1 and reads each by key; for a fully visited 4-page guide,
        // keys 0 to 3 are all recycled.
        while (i < this.bitmapCache.size()) {
            Bitmap bitmap = this.bitmapCache.get(i);
            if (bitmap != null) {
                bitmap.recycle();
            }
            i++;
        }
        this.bitmapCache.clear();
        // From here on the cache field is null, so no adapter call may touch it after destruction.
        this.bitmapCache = null;
    }

    /**
     * Static helpers give the inner listeners access to the activity's private method and its
     * fields.
     */
    public static void onSkip(HomeGuideActivity homeGuideActivity) {
        homeGuideActivity.markGuideShown();
    }

    public static NavigationDot getNavigationDot(HomeGuideActivity homeGuideActivity) {
        return homeGuideActivity.navigationDot;
    }

    /**
     * Returns the page count set in initViews, 3 or 4.
     */
    public static int getTotalCount(HomeGuideActivity homeGuideActivity) {
        return homeGuideActivity.pageCount;
    }

    /**
     * Returns the live cache itself, which is null after onDestroy.
     */
    public static SparseArray getBitmapCache(HomeGuideActivity homeGuideActivity) {
        return homeGuideActivity.bitmapCache;
    }

    public static List getResourceIds(HomeGuideActivity homeGuideActivity) {
        return homeGuideActivity.guideImageIds;
    }
}

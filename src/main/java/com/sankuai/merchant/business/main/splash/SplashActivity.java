/*
 * Shows the splash screen. One second after creation it sends the user on to the router or home
 * page, or first through the start-up ads. onCreate binds the views, refreshes the AB tests, push
 * id and location, then posts goHome. A logged-in user whose session has not expired sees the
 * locally stored ads in a ViewPager, with dots and a skip countdown. Meanwhile mAdsLoaderCallback
 * fetches the promotion list and updates the stored ads for a later launch. The routing delay, ad
 * timer, countdown and SplashAdsAdapter clicks all use mAdsPostHandler, so clearing its callbacks
 * cancels every pending step together.
 */
package com.sankuai.merchant.business.main.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.base.push.pushservice.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.ShakeConfig;
import com.sankuai.merchant.business.main.data.PromoteDealInfo;
import com.sankuai.merchant.business.main.loader.BizPromoteStartLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.abtest.AbTestManager;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.FileUtils;
import com.sankuai.merchant.coremodule.tools.util.MiscUtils;
import com.sankuai.merchant.coremodule.tools.util.UserUtils;
import com.sankuai.merchant.platform.base.ShakeService;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.dao.AppStartAdsEntity;
import com.sankuai.merchant.platform.base.locate.LocationManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself as the ViewPager's page listener, so onPageSelected can move the highlighted
 * dot.
 */
public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Null unless set from outside. While it is set and PatchProxy.isSupport accepts a method's
     * id, that method hands its call to PatchProxy instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int ADS_DISPLAY_MILLIS = 4000;
    ViewPager mViewPager;
    LinearLayout mLayoutDots;
    /**
     * Created when the activity is constructed, so its runnables run on the UI thread. It is also
     * passed to SplashAdsAdapter so an ad click can cancel the timers.
     */
    Handler mAdsPostHandler = new Handler();
    /**
     * Bound only in handleTimerAndSkipBtn, so it stays null unless ads are shown.
     */
    TextView mSkipAdsBtn;

    /**
     * Stays null when there is only one ad, and setCurrentDot checks for that.
     */
    private ImageView[] mDots;
    /**
     * Index of the dot currently disabled, which marks the page being shown.
     */
    private int currentIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16483)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16483);
        } else {
            super.onCreate(savedInstanceState);
            // The layout must be set before findView looks up the pager and dot container.
            setContentView(R.layout.biz_splashscreen);
            findView();
            init();
            if (ShakeConfig.isShakeEnabled()) {
                ShakeService.start((Context)this);
            }
            // Routing waits one second on mAdsPostHandler, so clearing mAdsPostHandler also
            // removes this callback.
            mAdsPostHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect ChangeQuickRedirect;

                public void run() {
                    if (ChangeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, ChangeQuickRedirect, false, 16509)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, ChangeQuickRedirect, false, 16509);
                    } else {
                        // Runs one second after onCreate, unless onDestroy has already cleared
                        // mAdsPostHandler.
                        goHome();
                    }
                }
            }, 1000);
        }
    }

    private void findView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16484)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16484);
        } else {
            // The skip button is not bound here; handleTimerAndSkipBtn binds it only when ads are
            // shown.
            mViewPager = (ViewPager) findViewById(R.id.vp_splash_ads);
            mLayoutDots = (LinearLayout) findViewById(R.id.ll_splash_dots);
        }
    }

    private void updateData() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16485)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16485);
        } else {
            // A logged-in user's id is sent only when it is non-empty, while the logged-out branch
            // passes it on even when empty.
            String registrationID = d.d(instance);
            if (userCenter.isLogin()) {//已登录，更新用户的pushID
                if (!TextUtils.isEmpty(registrationID)) {
                    UserUtils.updatePushId(registrationID, this);
                }
            } else {
                MiscUtils.updateLogoutPushId(registrationID);//退出登录状态下更新pushId
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 16486)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 16486);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // 1000 is the request code SplashAdsAdapter uses when an ad is clicked. That click
            // already cleared every pending timer, so a cancelled result or any other code leaves
            // the splash on screen with nothing left to route it.
            if (requestCode == 1000 && resultCode == RESULT_OK) {
                //从广告页返回后进入路由页
                redirectToRouterPage();
            }
        }
    }

    private void init() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16487)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16487);
        } else {
            // Runs during onCreate, so the AB refresh, push id update and location request all
            // start before the one-second routing delay ends.
            AbTestManager.getInstance().refresh();
            updateData();
            LocationManager.getInstance().requestLocation(this, 0);
        }
    }

    private void goHome() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16488)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16488);
        } else {
            // Only a logged-in user with an unexpired session can see ads. Everyone else routes at
            // once: to the router page when pref_first_in is true or missing (it defaults to
            // true), otherwise to the home page.
            if (userCenter.isLogin() && !userCenter.isLoginExpired()) {
                //启动页广告
                handleStartAds();
            } else {
                if (mPreferences.getBoolean("pref_first_in", true)) {
                    IntentHelper.startRouterPage(instance);
                } else {
                    IntentHelper.startHomePage(instance);
                }
                // Finishing removes the splash from the back stack once the next page is started.
                finish();
            }
        }
    }

    private void handleStartAds() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16489)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16489);
        } else {
            // The ads shown now come from local storage, which onLoadFinished filled on an earlier
            // launch.
            List<AppStartAdsEntity> currentAdsList = AdsStorage.getAds();
            if (!CollectionUtils.isEmpty(currentAdsList)) {
                initViewPager(currentAdsList);
                // The ad pages stay for 4000 ms, then the user is routed on, unless skip or an ad
                // click clears the handler first.
                mAdsPostHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect ChangeQuickRedirect;

                    public void run() {
                        if (ChangeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, ChangeQuickRedirect, false, 16510)) {
                            PatchProxy.accessDispatchVoid(new Object[0], this, ChangeQuickRedirect, false, 16510);
                        } else {
                            redirectToRouterPage();
                        }
                    }
                }, 4000);
            } else {
                // A null or empty stored list routes at once with no ad pages.
                redirectToRouterPage();
            }
            // Started in both branches, so the stored ads are refreshed for the next launch even
            // when this one routes straight away.
            startLoader(mAdsLoaderCallback);
        }
    }

    private void handleTimerAndSkipBtn() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16490)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16490);
        } else {
            // Bound here, not in findView, and initViewPager calls this method before it animates
            // the button.
            mSkipAdsBtn = (TextView) findViewById(R.id.tv_splash_skip);
            mSkipAdsBtn.setVisibility(View.VISIBLE);
            mSkipAdsBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect ChangeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (ChangeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, ChangeQuickRedirect, false, 16507)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, ChangeQuickRedirect, false, 16507);
                    } else {
                        // Clears the pending 4000 ms routing and the countdown before routing, so
                        // the router page is not started a second time.
                        mAdsPostHandler.removeCallbacksAndMessages(null);
                        redirectToRouterPage();
                    }
                }
            });
            // Posted at once, so the label updates at 0, 1000, 2000 and 3000 ms, showing 4, 3, 2
            // and 1. When countdown is 1 it does not repost, and the 4000 ms runnable routes away
            // while the label still reads 1.
            mAdsPostHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect ChangeQuickRedirect;
                private int countdown = 4;

                @Override
                public void run() {
                    if (ChangeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, ChangeQuickRedirect, false, 16508)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, ChangeQuickRedirect, false, 16508);
                    } else {
                        // The label is the remaining count, a space, then the skip text from
                        // resources, for example "4 " followed by that text.
                        String skipBtnText = countdown + " " + getResources().getString(com.sankuai.merchant.R.string.biz_splash_skip_tv_info);
                        mSkipAdsBtn.setText(skipBtnText);
                        if (countdown > 1) {
                            mAdsPostHandler.postDelayed(this, 1000);
                        }
                        countdown--;
                    }
                }
            }, 0);
        }
    }

    /**
     * Its result only updates the local ad storage read by handleStartAds; it never changes what
     * is on screen now.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<List<PromoteDealInfo>>> mAdsLoaderCallback
            = new LoaderManager.LoaderCallbacks<ApiResponse<List<PromoteDealInfo>>>() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public Loader<ApiResponse<List<PromoteDealInfo>>> onCreateLoader(int id, Bundle args) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, patchRedirect, false, 16511)) {
                return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, patchRedirect, false, 16511);
            }
            return new BizPromoteStartLoader(instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<PromoteDealInfo>>> loader, ApiResponse<List<PromoteDealInfo>> listApiResponse) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loader, listApiResponse}, this, patchRedirect, false, 16512)) {
                PatchProxy.accessDispatchVoid(new Object[]{loader, listApiResponse}, this, patchRedirect, false, 16512);
            } else {
                // Runs before any early return below, so the loader under id
                // mAdsLoaderCallback.hashCode() is removed whatever the response holds.
                getSupportLoaderManager().destroyLoader(mAdsLoaderCallback.hashCode());
                // Becomes true once a stored ad has the same id as highestPriorityAd. While it
                // stays false, that ad's image is downloaded below.
                boolean needDownLoadImg = false;
                // A failed response leaves the stored ads as they were.
                if (listApiResponse.isSuccess()) {
                    List<PromoteDealInfo> promoteDeals = listApiResponse.getData();
                    List<AppStartAdsEntity> appStartAdsEntityList = AdsStorage.getAds();
                    // getHighestPriorityAd sorts promoteDeals in place before taking its first
                    // element.
                    PromoteDealInfo highestPriorityAd = getHighestPriorityAd(promoteDeals);
                    if (highestPriorityAd != null) {//获取到了启动页广告
                        if (appStartAdsEntityList != null && appStartAdsEntityList.size() != 0) {
                            for (AppStartAdsEntity appStartAdsEntity : appStartAdsEntityList) {
                                if (appStartAdsEntity.getAd_id().intValue() == highestPriorityAd.getAdId()) {
                                    needDownLoadImg = true;
                                    //比较图片的地址是否相同，不同才去下载
                                    if (highestPriorityAd.getcTime() != appStartAdsEntity.getC_time().longValue()) {
                                        // An empty stored image URL returns from onLoadFinished at
                                        // once, with no further comparisons, saves or downloads.
                                        if (TextUtils.isEmpty(appStartAdsEntity.getImg_url())) {
                                            return;
                                        }
                                        if (!appStartAdsEntity.getImg_url().equals(highestPriorityAd.getImgUrl())) {
                                            AdsImgDownloadService.startDownload(getApplicationContext(), highestPriorityAd);
                                        } else {
                                            //cTime变了，更新一下存储
                                            highestPriorityAd.setImageName(appStartAdsEntity.getName());//将本地图片名赋给新的广告
                                            AdsStorage.saveAd(highestPriorityAd);
                                        }
                                    }
                                }
                            }
                        }
                        // No stored ad had this id, so its image is downloaded.
                        if (!needDownLoadImg) {//和本地存的ad_id不同
                            // 更新图片
                            AdsImgDownloadService.startDownload(getApplicationContext(), highestPriorityAd);
                        }
                    } else {//没有启动页广告，但是本地有，把本地的删除
                        // The server returned no ad, so any stored ads are cleared and the next
                        // launch shows none.
                        if (appStartAdsEntityList != null && appStartAdsEntityList.size() != 0) {//有历史的广告，需要删除
                            AdsStorage.clearAds(instance);
                        }
                    }
                }
            }
        }

        public void onLoaderReset(Loader<ApiResponse<List<PromoteDealInfo>>> loader) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loader}, this, patchRedirect, false, 16513)) {
                PatchProxy.accessDispatchVoid(new Object[]{loader}, this, patchRedirect, false, 16513);
            } else {
                // Stops the loader when the LoaderManager resets it.
                loader.stopLoading();
            }
        }
    };

    /**
     * Returns null for a null or empty list and the only element for a single-element list.
     * Otherwise it sorts the list in place by PromoteDealInfo's natural order and returns
     * whichever element comes first, so callers see their list reordered.
     */
    public PromoteDealInfo getHighestPriorityAd(List<PromoteDealInfo> promoteDeals) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{promoteDeals}, this, changeQuickRedirect, false, 16491)) {
            return (PromoteDealInfo) PatchProxy.accessDispatch(new Object[]{promoteDeals}, this, changeQuickRedirect, false, 16491);
        } else if (promoteDeals == null || promoteDeals.size() == 0) {
            return null;
        } else if (promoteDeals.size() == 1) {
            return promoteDeals.get(0);
        } else {
            Collections.sort(promoteDeals);
            return promoteDeals.get(0);
        }
    }

    /**
     * Reached from the 4000 ms timer, the skip button, an ad's successful result or an empty ad
     * list. Each path starts the router page and finishes the splash.
     */
    public void redirectToRouterPage() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16492)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16492);
        } else {
            IntentHelper.startRouterPage(this);
            finish();
        }
    }

    private void initViewPager(List<AppStartAdsEntity> appStartAdsList) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{appStartAdsList}, this, changeQuickRedirect, false, 16493)) {
            PatchProxy.accessDispatchVoid(new Object[]{appStartAdsList}, this, changeQuickRedirect, false, 16493);
        } else {
            // Must run first, because mSkipAdsBtn is bound there and animated further down.
            handleTimerAndSkipBtn();
            initAdsDots(appStartAdsList.size());
            LayoutInflater mInflater = LayoutInflater.from(this);
            final List<View> pageViews = new ArrayList<>();
            ImageView imageView;
            for (final AppStartAdsEntity appStartAdsEntity : appStartAdsList) {
                // Inflated without attaching to the pager; SplashAdsAdapter.instantiateItem adds
                // each view when its page is needed.
                imageView = (ImageView) mInflater.inflate(R.layout.biz_guide_item, mViewPager, false);
                File guideFile = FileUtils.getAdsImageDir(instance);
                File imageFile = new File(guideFile, appStartAdsEntity.getName());
                // A missing image file leaves the page blank. The view is still added so page
                // indexes stay matched to appStartAdsList, which the adapter reads by the same
                // index.
                if (imageFile.exists()) {//读取本地保存的文件
                    Picasso.with(this).load(imageFile).into(imageView);//加载本地图片
                }
                pageViews.add(imageView);
            }
            // Gets the shared handler so a click on an ad can cancel the routing timer and
            // countdown.
            SplashAdsAdapter splashAdsAdapter = new SplashAdsAdapter(this, pageViews, appStartAdsList, mAdsPostHandler);
            mViewPager.setAdapter(splashAdsAdapter);
            mViewPager.addOnPageChangeListener(this);

            // One 800 ms fade from 0.3 to full opacity is shared by the pager and the skip button.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
            alphaAnimation.setDuration(800);
            mViewPager.startAnimation(alphaAnimation);
            mSkipAdsBtn.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }


            });
        }
    }

    /**
     * 在底部放置广告导航点
     *
     * @param numberOfDots 几张图片就有几个点
     */
    private void initAdsDots(final int numberOfDots) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(numberOfDots)}, this, changeQuickRedirect, false, 16494)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(numberOfDots)}, this, changeQuickRedirect, false, 16494);
        } else {
            // With one ad no dots are built and mDots stays null. handleStartAds calls this only
            // with a non-empty list, so zero is not reached.
            if (numberOfDots == 1) {
                return;//当有且只有一个广告的时候，不展示导航点
            }
            mDots = new ImageView[numberOfDots];
            // The 8 dp padding goes on all four sides of each dot. With 3 ads, for example, 3 dots
            // are added and dot 0 starts disabled.
            int padding = MiscUtils.dp2px(8);//底部圆点间距8dp
            for (int i = 0; i < numberOfDots; i++) {
                mDots[i] = new ImageView(this);
                mDots[i].setImageDrawable(getResources().getDrawable(R.drawable.biz_dot));
                mDots[i].setEnabled(true);
                mDots[i].setPadding(padding, padding, padding, padding);
                mLayoutDots.addView(mDots[i]);
            }
            currentIndex = 0;
            mDots[currentIndex].setEnabled(false);//当前所在导航点设为不可用状态
        }
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageSelected(int position) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16495)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16495);
        } else {
            // Called by the ViewPager when a new page becomes selected.
            setCurrentDot(position);
        }
    }

    public void onPageScrollStateChanged(int arg0) {
    }

    private void setCurrentDot(int position) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16496)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16496);
        } else {
            // Ignores the call when there are no dots, the position is out of range, or the page
            // has not changed.
            if (mDots == null || position < 0 || position > mDots.length - 1 || currentIndex == position) {
                return;
            }
            // Moving from page 0 to 2, for example: dot 2 is disabled, dot 0 is re-enabled and
            // currentIndex becomes 2.
            mDots[position].setEnabled(false);
            mDots[currentIndex].setEnabled(true);
            currentIndex = position;
        }
    }

    @Override
    protected void onDestroy() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16497)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16497);
        } else {
            super.onDestroy();
            // Clears every pending goHome, routing and countdown runnable, so none runs after the
            // activity is destroyed.
            mAdsPostHandler.removeCallbacksAndMessages(null);
        }
    }
}

/*
 * Splash screen that starts background work, then routes the user after one second. Creation binds
 * the ad pager, syncs the MtmpClient token with the login state and starts location. navigateNext
 * sends a logged-out or re-login user to login; otherwise it shows stored start ads or goes
 * straight to main. Ad display adds page dots and a skip countdown and redirects to main after
 * four seconds. Meanwhile a loader fetches promoted deals and updates the stored ads and images.
 * Every delayed step runs on one handler, which skip and onDestroy clear so no step runs twice or
 * after the screen is gone.
 */
package com.sankuai.merchant.platform.base.splash;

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

import com.google.gson.JsonObject;
import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.dao.AppStartAdsEntity;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.base.component.util.CacheDirectory;
import com.sankuai.merchant.platform.base.component.locate.LocationProvider;
import com.sankuai.merchant.platform.base.component.voicepromot.loader.VoicePromoteLoader;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.PromoteDealsLoader;
import com.sankuai.merchant.platform.base.net.loader.TokenBindLoader;
import com.sankuai.merchant.platform.base.net.model.PromoteDealInfo;
import com.sankuai.mtmp.MtmpClient;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    ViewPager adsPager;
    private ImageView[] dotViews;
    LinearLayout dotsContainer;
    /**
     * Index of the dot shown disabled, meaning the selected page; only meaningful once initDots
     * has built dotViews.
     */
    private int currentDot;
    TextView skipText;
    /**
     * Created with the activity, so it posts to the thread that creates it; carries the routing
     * delay, the ads redirect and the countdown.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_splashscreen);

        bindViews();

        initData();

        // Routing waits one second so the splash layout stays on screen first. It runs on handler,
        // so onDestroy also removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        }, 1000);
    }

    private void bindViews() {
        adsPager = (ViewPager) findViewById(R.id.vp_splash_ads);
        dotsContainer = (LinearLayout) findViewById(R.id.ll_splash_dots);
    }

    private void loadTokenAndSync() {
        String token = MtmpClient.getToken(instance);
        // Logged in with a token: both loaders get the same bundle and the token goes to
        // ActivityUtils.bindToken. Logged out: the token is unbound and cleared even when it is
        // empty.
        if (userCenter.isLogin()) {
            if (!TextUtils.isEmpty(token)) {
                Bundle bundle = new Bundle();
                bundle.putString("token", token);
                startLoader(bundle, tokenLoaderCallbacks);
                startLoader(bundle, saveLoaderCallbacks);
                ActivityUtils.bindToken(token);
            }
        } else {
            ActivityUtils.unbindToken(token);
            ActivityUtils.clearToken(token);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; only that result for request 1000 continues to main, and any
        // other result leaves the splash where it is.
        if (requestCode == 1000 && resultCode == -1){
            goToMain();
        }
    }
    private LoaderManager.LoaderCallbacks<ApiResponse<List<PromoteDealInfo>>> adsLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<PromoteDealInfo>>>() {
        @Override
        public Loader<ApiResponse<List<PromoteDealInfo>>> onCreateLoader(int id, Bundle args) {
            return new PromoteDealsLoader(instance);
        }

        @Override
        public void onLoadFinished(
                Loader<ApiResponse<List<PromoteDealInfo>>> loader, ApiResponse<List<PromoteDealInfo>> response) {
            handleAdsResponse(loader, response);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<PromoteDealInfo>>> loader) {
            loader.stopLoading();
        }

        public void handleAdsResponse(Loader<ApiResponse<List<PromoteDealInfo>>> loader, ApiResponse<List<PromoteDealInfo>> response) {
            // Removes the loader whose id equals this callbacks object's hash code, so a finished
            // request is not kept.
            getSupportLoaderManager().destroyLoader(adsLoaderCallbacks.hashCode());
            // A failed response changes nothing stored. Only the first deal after sorting is
            // compared with storage, matched by ad id.
            if (response.isSuccess()) {
                List<PromoteDealInfo> serverPromoteDeals = response.getData();
                List<AppStartAdsEntity> adsFromDB = AdsStorage.getAll();
                PromoteDealInfo mostLeastTime = pickFirstDeal(serverPromoteDeals);
                if (mostLeastTime != null) {
                    boolean hasFound = false;
                    if (adsFromDB != null && adsFromDB.size() != 0) {
                        for (AppStartAdsEntity ads : adsFromDB) {
                            // A stored ad with the same id and c_time needs no work. With a
                            // different time, an empty stored image url ends the whole handler,
                            // and a different url downloads the new image. The same url keeps the
                            // stored file name and saves the new record. Example: stored id 7,
                            // time 100, url A against server id 7, time 200, url B downloads B;
                            // with url A it only saves.
                            if(ads.getAd_id() == mostLeastTime.getAdId()){
                                hasFound = true;
                                if (mostLeastTime.getcTime() != ads.getC_time()) {
                                    if(TextUtils.isEmpty(ads.getImg_url())){
                                        return;
                                    }
                                    if(!ads.getImg_url().equals(mostLeastTime.getImgUrl())){
                                        AdsImgDownloadService.startDownload(getApplicationContext(), mostLeastTime);
                                        hasFound = true;
                                    }else{
                                        mostLeastTime.setImageName(ads.getName());
                                        AdsStorage.save(mostLeastTime);
                                    }
                                }
                            }
                        }
                    }
                    // No stored ad carries this deal's id, so its image is downloaded.
                    if (!hasFound) {
                        AdsImgDownloadService.startDownload(getApplicationContext(), mostLeastTime);
                    }
                } else if (adsFromDB != null && adsFromDB.size() != 0) {
                    AdsStorage.clear(instance);
                }

            }
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<JsonObject>> tokenLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<JsonObject>>() {
        @Override
        public Loader<ApiResponse<JsonObject>> onCreateLoader(int id, Bundle args) {
            // args is the bundle from loadTokenAndSync carrying the token.
            String token = args.getString("token");
            return new TokenBindLoader(instance, token);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<JsonObject>> loader, ApiResponse<JsonObject> response) {
            handleTokenResponse(loader, response);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<JsonObject>> loader) {
            loader.stopLoading();
        }

        public void handleTokenResponse(Loader<ApiResponse<JsonObject>> loader, ApiResponse<JsonObject> response) {
            // Only removes the loader; the response body is not read.
            getSupportLoaderManager().destroyLoader(tokenLoaderCallbacks.hashCode());
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<JsonObject>> saveLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<JsonObject>>() {
        @Override
        public Loader<ApiResponse<JsonObject>> onCreateLoader(int id, Bundle args) {
            String token = args.getString("token");
            // Same token as the bind loader, sent with the "save" action.
            return new VoicePromoteLoader(SplashActivity.this, "save", token);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<JsonObject>> loader, ApiResponse<JsonObject> response) {
            handleSaveResponse(loader, response);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<JsonObject>> loader) {
            loader.stopLoading();
        }

        public void handleSaveResponse(Loader<ApiResponse<JsonObject>> loader, ApiResponse<JsonObject> response) {
            getSupportLoaderManager().destroyLoader(saveLoaderCallbacks.hashCode());
        }
    };

    private void initData() {
        loadTokenAndSync();
        LocationProvider.getInstance().startLocate(this);
    }

    private void navigateNext() {
        // Only a user who is logged in and needs no re-login sees ads or main; anyone else goes to
        // login and this screen closes.
        if(userCenter.isLogin()&&!userCenter.needsRelogin()){
            showAds();
        }else{
            IntentRouter.startLogin(instance);
            finish();
        }
    }

    private void showAds() {
        List<AppStartAdsEntity> adsFromStorage = AdsStorage.getAll();
        // With no stored ads, main opens at once; otherwise the ads stay for four seconds,
        // matching the skip countdown.
        if(adsFromStorage == null || adsFromStorage.size() <= 0) {
            goToMain();
        } else {
            showAdsPages(adsFromStorage);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToMain();
                }
            }, 4000);
        }
        // Runs in both branches to refresh stored ads from the server; this launch already read
        // the store above, so changes show on a later launch.
        startLoader(adsLoaderCallbacks);
    }

    private void startSkipCountdown() {
        skipText = (TextView) findViewById(R.id.tv_splash_skip);
        skipText.setVisibility(View.VISIBLE);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the four-second redirect and the countdown first, so goToMain runs once
                // and not again when the redirect would fire.
                handler.removeCallbacksAndMessages(null);
                goToMain();
            }
        });
        handler.postDelayed(new Runnable() {
            // Ticks at 0, 1, 2 and 3 seconds showing 4, 3, 2 and 1; after showing 1 it stops
            // reposting, and the four-second redirect in showAds fires next.
            private int countdown = 4;
            @Override
            public void run() {
                String displayText = countdown + " " + getResources().getString(R.string.biz_splash_skip_tv_info);
                skipText.setText(displayText);
                if (countdown > 1) {
                    handler.postDelayed(this, 1000);
                }
                countdown--;
            }
        }, 0);
    }

    private PromoteDealInfo pickFirstDeal(List<PromoteDealInfo> deals) {
        // Null or empty gives null, which handleAdsResponse treats as no server ads. Several deals
        // are sorted in place by their natural order, so the caller's list is reordered and the
        // smallest is returned.
        if(deals == null || deals.size() == 0) {
            return null;
        } else if (deals.size() == 1) {
            return deals.get(0);
        } else {
            Collections.sort(deals);
            return deals.get(0);
        }
    }

    private void goToMain() {
        IntentRouter.startMain(instance);
        finish();
    }

    private void showAdsPages(List<AppStartAdsEntity> lists) {
        // Must run before the animation below, because this call is what assigns skipText.
        startSkipCountdown();
        initDots(lists.size());
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        List<View> views = new ArrayList<View>();
        for(AppStartAdsEntity ele : lists) {
            // Inflated against the pager for layout params but not attached; the adapter receives
            // the views.
            ImageView imageView = (ImageView) layoutInflater.inflate(R.layout.biz_guide_item, adsPager, false);
            File downloadDir = CacheDirectory.getDir(instance);
            File imgFile = new File(downloadDir,ele.getName());
            // A missing cached file still gets a blank page, so pages stay aligned with the list
            // indices passed to the adapter.
            if (imgFile.exists()) {
                Picasso.with(this).load(imgFile).into(imageView);
            }
            views.add(imageView);
        }

        AdsPagerAdapter adapter = new AdsPagerAdapter(this, views, lists, handler);
        adsPager.setAdapter(adapter);
        adsPager.setOnPageChangeListener(this);
        // One animation object fades both the pager and the skip label from 30% to full opacity
        // over 800 ms.
        Animation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(800);
        adsPager.startAnimation(alphaAnimation);
        skipText.startAnimation(alphaAnimation);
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

    private void initDots(int num) {
        // A single ad gets no dots, and dotViews stays null, which selectDot checks. Zero never
        // arrives here because showAds handles an empty store.
        if (num == 1) {
            return;
        }
        dotViews = new ImageView[num];
        // 8 dp converted to pixels, used as padding on every side of each dot.
        int minPadding = ActivityUtils.dip2px(8);
        for (int i = 0; i < num; i++) {
            dotViews[i] = new ImageView(this);
            dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.biz_dot));
            dotViews[i].setEnabled(true);

            dotViews[i].setPadding(minPadding, minPadding, minPadding, minPadding);
            dotsContainer.addView(dotViews[i]);
        }
        currentDot = 0;
        // The disabled state marks the selected page, starting with the first.
        dotViews[currentDot].setEnabled(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void selectDot(int idx) {
        if(dotViews == null){
            return;
        }
        // Positions outside the built dots are ignored.
        int total = dotViews.length - 1;
        if (idx < 0 || idx > total) {
            return;
        }
        // Swaps states: the new page's dot becomes disabled and the previous one is enabled again.
        if(currentDot != idx){
            dotViews[idx].setEnabled(false);
            dotViews[currentDot].setEnabled(true);
            currentDot = idx;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending routing, countdown and redirect so they cannot run after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }
}

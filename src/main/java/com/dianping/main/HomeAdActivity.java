/*
 * Runs a full-screen screen that shows up to two open-screen ads from OpenScreenAdManager. A guide
 * ad is added first and a splash ad after it in the same container, each inside a
 * HomeAdvertisementView that reports clicks, closes and skips back through AdActionListener. Once
 * the views are built, a handler message is posted for 3000 ms later and takes the same dismissal
 * path as a skip. Dismissal hides the splash view when both ads are present and finishes the
 * activity when there is no guide view. Finishing clears the manager, cancels the pending message
 * and plays a fade transition.
 */
package com.dianping.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dianping.base.activity.MerchantActivity;
import com.dianping.base.widget.TitleBar;
import com.dianping.model.OpenScreenAd;
import com.dianping.main.HomeAdvertisementView.AdActionListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

import unnamed.IntentLauncher;
import unnamed.OpenScreenAdManager;

public class HomeAdActivity extends MerchantActivity implements HomeAdvertisementView.AdActionListener {

    /**
     * When PatchProxy reports support for a method through this redirect, the call is dispatched
     * to it and that method's own body is skipped; every guarded method in this class follows that
     * pattern.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7184200246242638441L);
    }

    /**
     * Delivers the auto-dismiss timeout. It holds the activity only through a WeakReference, so a
     * message still queued after the activity is gone does not keep it reachable, and the message
     * is dropped if the reference has been cleared by then.
     */
    private static class AdHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<HomeAdActivity> activityRef;

        public AdHandler(HomeAdActivity activity) {
            Object[] objArr = {activity};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4884375)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4884375);
            } else {
                activityRef = new WeakReference<>(activity);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            Object[] objArr = {msg};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14722040)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14722040);
            } else if(activityRef.get() != null) {
                onSkipTimeout(activityRef.get());
            }
        }
    }

    /**
     * View for the guide ad, null when the manager had no valid guide ad; dismissAdView uses its
     * nullness to decide whether to finish.
     */
    public HomeAdvertisementView primaryAdView;
    /**
     * View for the splash ad, null when none was valid; when both views exist, a skip or timeout
     * only hides this one and the guide ad stays visible.
     */
    public HomeAdvertisementView secondaryAdView;
    /**
     * Handler holding the timeout message; finish cancels its messages and resets this to null.
     */
    public AdHandler adHandler;

    /**
     * Posts one message that fires 3000 ms later, so the screen moves on without user input; on
     * arrival it runs dismissAdView exactly as a skip does.
     */
    private void scheduleSkip() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8595063)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8595063);
            return;
        }
        adHandler = new AdHandler(this);
        adHandler.sendEmptyMessageDelayed(1, 3000);
    }

    private void dismissAdView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6936156)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6936156);
            return;
        }
        // Three cases. If both views exist, the splash view is hidden and the guide view stays. If
        // there is no guide view, which covers a splash-only screen and an empty one, the activity
        // finishes. If there is a guide view only, nothing happens.
        if(primaryAdView != null && secondaryAdView != null) {
            secondaryAdView.setVisibility(View.GONE);
        } else if(primaryAdView == null) {
            finish();
        }
    }

    private void loadAds() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6521996)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6521996);
            return;
        }
        // Starts from an empty container; the ad views are the only children added here.
        ViewGroup baseLayout = findViewById(R.id.rl_base);
        baseLayout.removeAllViews();

        boolean hasPrimaryAd = false;
        boolean hasSecondaryAd = false;
        OpenScreenAd guideAd = OpenScreenAdManager.getInstance().getValidGuideAd();
        if(guideAd != null) {
            primaryAdView = new HomeAdvertisementView(this);
            primaryAdView.setListener(this);
            primaryAdView.setData(guideAd);
            primaryAdView.setType(256);
        }
        // Non-null only when a guide ad was found just above, since the field starts null on each
        // new activity.
        if(primaryAdView != null) {
            baseLayout.addView(primaryAdView);
            hasPrimaryAd = true;
            // The guide ad is recorded as shown only once its view is actually in the layout.
            OpenScreenAdManager.getInstance().recordGuideShown(guideAd);
        }
        OpenScreenAd splashAd = OpenScreenAdManager.getInstance().getValidSplashAd();
        if(splashAd != null) {
            secondaryAdView = new HomeAdvertisementView(this);
            secondaryAdView.setListener(this);
            secondaryAdView.setData(splashAd);
            secondaryAdView.setType(128);
        }
        if(secondaryAdView != null) {
            // Added after the guide view, so it comes later in the container's child order.
            baseLayout.addView(secondaryAdView);
            hasSecondaryAd = true;
            OpenScreenAdManager.getInstance().recordSplashShown(splashAd);
        }
        // Notify the manager depending on which of the two ads were shown
        if(hasSecondaryAd && hasPrimaryAd) {
            OpenScreenAdManager.getInstance().requestAllAds();
        } else if(!hasSecondaryAd && hasPrimaryAd) {
            OpenScreenAdManager.getInstance().requestSplashAd();
        } else if(hasSecondaryAd) {
            OpenScreenAdManager.getInstance().requestGuideAd();
        }
        // Runs even when neither ad was shown and no request was made. The timeout then reaches
        // dismissAdView with no guide view and finishes, so an empty screen closes after 3000 ms.
        scheduleSkip();
    }

    @Override
    public void onAdClick(String jumpUrl) {
        Object[] objArr = {jumpUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12486665)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12486665);
        } else {
            // Finishing first clears the manager and cancels the pending timeout, so no dismissal
            // fires after the link is opened from this context.
            finish();
            IntentLauncher.openUrl(this, jumpUrl);
        }
    }

    @Override
    public void onAdClose() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8835839)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8835839);
        } else {
            // Reached when the adapter's taste-now action is forwarded by the view; it ends the
            // screen at once without waiting for the timeout.
            finish();
        }
    }

    @Override
    public void finish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12747604)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12747604);
            return;
        }
        // Clears the manager's state before leaving. removeCallbacksAndMessages(null) then drops
        // every queued message, and nulling the field makes a second finish call skip this step.
        OpenScreenAdManager.getInstance().clearAll();
        if(adHandler != null) {
            adHandler.removeCallbacksAndMessages(null);
            adHandler = null;
        }
        super.finish();
        // Must come right after super.finish() so the fade animations apply to this exit.
        overridePendingTransition(R.anim.home_ad_fade_in, R.anim.home_ad_fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4940594)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4940594);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_home_advertisement));
        // Full-screen mode hides the status bar while the ads are up.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // Runs after setContentView because loadAds looks up the rl_base container in this layout.
        loadAds();
    }

    @Override
    public void skip() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4383598)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4383598);
        } else {
            // Skip buttons on either ad view land here and share the timeout's dismissal rules.
            dismissAdView();
        }
    }

    /**
     * Left empty without calling super, so the back key does nothing. The screen ends only through
     * a click, a close or dismissAdView.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Static entry used by AdHandler; it dereferences activity without a check, and the handler
     * passes the referent it has just tested for null.
     */
    public static void onSkipTimeout(HomeAdActivity activity) {
        activity.dismissAdView();
    }

    @Override
    public TitleBar initCustomTitle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7971733)) {
            // When a patch supports this method, the TitleBar it returns is used instead of the
            // one built below.
            return (TitleBar) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7971733);
        }
        return TitleBar.build(this, 2);
    }

    @Override
    public boolean needTitleBarShadow() {
        return false;
    }
}

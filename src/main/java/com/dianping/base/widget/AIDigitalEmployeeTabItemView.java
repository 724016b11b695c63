/*
 * Shows a bottom-tab entry for the AI digital employee using a config from AIDigitalEmployeeUtils,
 * and hides itself when no config is returned. On the first display of a day it plays the switch
 * avatar once, then cross-fades to the fixed avatar; on later displays it shows the fixed avatar
 * directly. Both loads go through displayImage, which wraps a Picasso target that forwards load
 * events to a LoadCallBack. While attached, a receiver listens for the shop-change broadcast,
 * stores the new shop id, refreshes configs and rebuilds the view by calling init again. Detaching
 * cancels the pending image switch, the receiver and any in-flight refresh.
 */
package com.dianping.base.widget;

import io.reactivex.disposables.Disposable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dianping.model.AIDigitalEmployeeConfig;
import com.dianping.utils.AIDigitalEmployeeUtils;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.i;

import java.util.HashMap;

import javax.annotation.Nullable;

import unnamed.BitmapProvider;
import unnamed.DrawableWrapper;
import unnamed.ImageViewTarget4;
import unnamed.LoadedResource;
import unnamed.GlobalShopInfoHandler;
import unnamed.ThrowingRunnable;

/**
 * AI数字员工Tab
 * <p>
 * 1. 作为独立的TabItemView
 * 2. 当配置存在时，显示换装动画并上报埋点
 * 3. 监听KDBDZAppAITabShopChangedFromMRN广播，门店切换时重新拉取配置并刷新UI
 * </p>
 */
public class AIDigitalEmployeeTabItemView extends TabItemView {

    static {
        Paladin.c(-7847414370327919826L);
    }

    public static final String TAG = "AIDigitalEmployeeTab";
    /**
     * The broadcast carries its payload as a JSON string under EXTRA_KEY_DATA, and the shop id is
     * read from that object's JSON_KEY_DP_SHOP_ID field.
     */
    public static final String ACTION_SHOP_CHANGED_FROM_MRN = "KDBDZAppAITabShopChangedFromMRN";
    public static final String EXTRA_KEY_DATA = "data";
    public static final String JSON_KEY_DP_SHOP_ID = "dpShopId";

    /**
     * Delay in milliseconds for postDelayed, measured from the end of the animated image's load,
     * not from init.
     */
    public static final long TOTAL_ANIMATION_TIME = 6000;
    public static final long ANIMATION_DURATION = 3000;
    /**
     * Used for both the fade-in of the fixed image and the fade-out of the animated one, so the
     * two 300 ms fades run together.
     */
    public static final long CROSS_FADE_DURATION = 300;

    /**
     * Both image views stay null when init returns early for a missing config, because inflation
     * happens only after that check.
     */
    public ImageView mAnimatedImageView;
    public ImageView mFixedImageView;
    public AIDigitalEmployeeConfig mConfig;
    public Handler mImageSwitchHandler;

    /**
     * Sent as entry_source in both the exposure and the click events until setSelectedTabTitle
     * replaces it.
     */
    public String mSelectedTabTitle = "首页";

    public BroadcastReceiver mShopChangeReceiver;
    /**
     * Guards against registering twice, because onAttachedToWindow can run again after a detach.
     */
    public boolean mReceiverRegistered = false;
    /**
     * Holds only the latest refresh, and a new shop-change broadcast disposes the previous one
     * before starting another.
     */
    public Disposable mRefreshDisposable;

    public AIDigitalEmployeeTabItemView(Context context) {
        super(context);
    }

    public AIDigitalEmployeeTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // init also runs again from refreshOnShopChanged after removeAllViews, so every step here
        // must tolerate a second call; the config is re-read each time and the view hides if it is
        // now null.
        this.mContext = context;
        mImageSwitchHandler = new Handler(Looper.getMainLooper());
        mConfig = AIDigitalEmployeeUtils.getConfig(context);
        if (mConfig == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Lets child images draw outside this view's bounds; onAttachedToWindow turns clipping off
        // for the ancestors as well.
        setClipChildren(false);
        setClipToPadding(false);
        LayoutInflater.from(context).inflate(Paladin.d(R.layout.ai_digital_employee_tab_item), this, true);
        mAnimatedImageView = findViewById(R.id.id_animated_image_view);
        mFixedImageView = findViewById(R.id.id_fixed_image_view);
        TextView titleTextView = findViewById(R.id.id_tab_title);
        titleTextView.setText(mConfig.getTitle());
        if (AIDigitalEmployeeUtils.hasShownToday(context)) {
            if (mFixedImageView != null) {
                displayImage(mConfig.getFixedAvatarImageUrl(), mFixedImageView, null, false);
            }
        } else {
            // The day is marked before the load starts, so it stays marked even if the animated
            // image fails to load.
            AIDigitalEmployeeUtils.markShownToday(context);
            if (mAnimatedImageView != null) {
                // playOnce is true so the animation loops once. onLoadEnd also fires with null on
                // failure, so the switch to the fixed image is scheduled either way.
                displayImage(mConfig.getSwitchAvatarImageUrl(), mAnimatedImageView, new LoadCallBack() {
                    @Override
                    public void onLoadEnd(@Nullable LoadedResource loadedResource) {
                        mImageSwitchHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switchToFixedImage();
                            }
                        }, TOTAL_ANIMATION_TIME);
                    }
                }, true);
            }
        }

        // Exposure is reported on each successful init, including every rebuild after a shop
        // change, but not when the config is missing.
        String tag = AppUtil.generatePageInfoKey(this);
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("entry_source", mSelectedTabTitle);
        Statistics.getChannel("cbg").writeModelView(tag, "b_cbg_zef50xim_mv", values, "c_8x7udnff");
    }

    /**
     * Forwards all four load events to callBack when it is non-null. When playOnce is set and a
     * resource arrived, the loop count is fixed before onLoadEnd is forwarded. If the Picasso
     * request creator is null, nothing is loaded and no callback fires.
     */
    private void displayImage(String url, ImageView imageView, final LoadCallBack callBack, final boolean playOnce) {
        i creator = Picasso.L0(getContext().getApplicationContext()).x0(url);
        if (creator != null) {
            creator.P(new WebpDrawableTarget(imageView, new LoadCallBack() {
                @Override
                public void onLoadEnd(@Nullable LoadedResource loadedResource) {
                    if (playOnce && loadedResource != null) {
                        loadedResource.setLoopCount(1);
                    }
                    if (callBack != null) {
                        callBack.onLoadEnd(loadedResource);
                    }
                }

                @Override
                public void onLoad(@Nullable LoadedResource loadedResource) {
                    if (callBack != null) {
                        callBack.onLoad(loadedResource);
                    }
                }

                @Override
                public void onLoadBegin() {
                    if (callBack != null) {
                        callBack.onLoadBegin();
                    }
                }

                @Override
                public void onLoadError() {
                    if (callBack != null) {
                        callBack.onLoadError();
                    }
                }
            }));
        }
    }

    /**
     * Runs on the main-looper handler after TOTAL_ANIMATION_TIME. mConfig is non-null here,
     * because only a configured init schedules this.
     */
    private void switchToFixedImage() {
        if (mFixedImageView == null) {
            return;
        }
        displayImage(mConfig.getFixedAvatarImageUrl(), mFixedImageView, new LoadCallBack() {
            @Override
            public void onLoadEnd(@Nullable LoadedResource loadedResource) {
                // This runs on failure too (resource null), so the fixed view still becomes
                // visible, just without an image.
                mFixedImageView.setAlpha(0f);
                mFixedImageView.setVisibility(VISIBLE);
                // withStartAction starts the animated view's fade-out as the fade-in begins, so
                // they cross over; the animated view is set GONE only after its alpha reaches 0.
                mFixedImageView.animate().alpha(1f).setDuration(CROSS_FADE_DURATION)
                        .withStartAction(new Runnable() {
                            @Override
                            public void run() {
                                if (mAnimatedImageView != null) {
                                    mAnimatedImageView.animate().alpha(0f).setDuration(CROSS_FADE_DURATION)
                                            .withEndAction(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mAnimatedImageView != null) {
                                                        mAnimatedImageView.setVisibility(GONE);
                                                    }
                                                }
                                            }).start();
                                }
                            }
                        }).start();
            }
        }, false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Walks every ancestor until the parent is no longer a ViewGroup, which is the top of the
        // view hierarchy, turning clipping off at each level.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.setClipChildren(false);
            ViewParent grandParent = parent.getParent();
            while (grandParent instanceof ViewGroup) {
                ((ViewGroup) grandParent).setClipChildren(false);
                grandParent = grandParent.getParent();
            }
        }
        registerShopChangeReceiver();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending switchToFixedImage so it cannot touch views after detach.
        if (mImageSwitchHandler != null) {
            mImageSwitchHandler.removeCallbacksAndMessages(null);
        }
        unregisterShopChangeReceiver();
        // Disposing keeps the refresh callback from clearing and re-initialising a detached view.
        if (mRefreshDisposable != null && !mRefreshDisposable.isDisposed()) {
            mRefreshDisposable.dispose();
        }
    }

    /**
     * 注册门店切换广播接收器
     */
    private void registerShopChangeReceiver() {
        if (mReceiverRegistered) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        mShopChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onShopChangeBroadcastReceived(context, intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SHOP_CHANGED_FROM_MRN);
        try {
            // From API 33 (TIRAMISU) the exported flag must be given, and RECEIVER_NOT_EXPORTED
            // accepts only broadcasts from this app. Older versions instead require senders to
            // hold the named permission. A failure is swallowed and leaves mReceiverRegistered
            // false, so the next attach tries again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(mShopChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(mShopChangeReceiver, filter, "com.dianping.dppos.inner.push.permission", null);
            }
            mReceiverRegistered = true;
        } catch (Exception e) {
        }
    }

    /**
     * 取消注册门店切换广播接收器
     */
    private void unregisterShopChangeReceiver() {
        // Returns early when nothing was registered.
        if (!mReceiverRegistered || mShopChangeReceiver == null) {
            return;
        }
        Context context = getContext();
        if (context != null) {
            try {
                context.unregisterReceiver(mShopChangeReceiver);
            } catch (Exception e) {
            } finally {
                // Reset in finally so a failing unregister, for example one already removed, still
                // leaves the state ready for the next registration.
                mReceiverRegistered = false;
                mShopChangeReceiver = null;
            }
        } else {
            mReceiverRegistered = false;
            mShopChangeReceiver = null;
        }
    }

    /**
     * 接收到门店切换广播
     */
    private void onShopChangeBroadcastReceived(Context context, Intent intent) {
        // A missing or unparsable shop id is not stored, but the refresh still runs with that null
        // id.
        if (intent == null) {
            return;
        }
        String dpShopId = parseDpShopIdFromIntent(intent);

        if (!TextUtils.isEmpty(dpShopId)) {
            GlobalShopInfoHandler.setShopId(context, dpShopId);
        }
        refreshOnShopChanged(dpShopId);
    }

    /**
     * 从Intent中解析dpShopId
     */
    private String parseDpShopIdFromIntent(Intent intent) {
        // Returns null for missing extras, empty data, a parse error or a JSON null; for example
        // the data string {"dpShopId":"123"} yields "123".
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        String data = extras.getString(EXTRA_KEY_DATA);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject == null) {
                return null;
            }
            return jsonObject.getString(JSON_KEY_DP_SHOP_ID);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 门店切换时刷新数字员工相关资源并重建视图
     */
    private void refreshOnShopChanged(String dpShopId) {
        // Disposes the previous refresh first so only the newest shop change rebuilds the view.
        // When refreshConfigs invokes the runnable, it cancels the pending image switch, removes
        // the inflated children so init does not inflate a second copy, and then runs init.
        final Context context = getContext();
        if (mRefreshDisposable != null && !mRefreshDisposable.isDisposed()) {
            mRefreshDisposable.dispose();
        }
        mRefreshDisposable = AIDigitalEmployeeUtils.refreshConfigs(context, dpShopId,
                new ThrowingRunnable() {
                    @Override
                    public void run() throws Exception {
                        if (mImageSwitchHandler != null) {
                            mImageSwitchHandler.removeCallbacksAndMessages(null);
                        }
                        AIDigitalEmployeeTabItemView.this.removeAllViews();
                        init(context);
                    }
                });
    }

    /**
     * Affects only stats written later; it does not re-report exposure.
     */
    public void setSelectedTabTitle(String tabTitle) {
        mSelectedTabTitle = tabTitle;
    }

    @Override
    public void updateView() {

    }

    @Override
    public void clickAnimation() {

    }

    /**
     * Opens the configured URL first, then logs a click with the same cid and entry_source as the
     * exposure event written in init.
     */
    public void onClick() {
        AIDigitalEmployeeUtils.openClickUrl(getContext());

        String tag = AppUtil.generatePageInfoKey(this);
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("entry_source", mSelectedTabTitle);
        Statistics.getChannel("cbg").writeModelClick(tag, "b_cbg_zef50xim_mc", values, "c_8x7udnff");
    }

    /**
     * Every method is a no-op, so callers override only the events they need. onLoadEnd is called
     * after success and, with null, after failure.
     */
    private abstract static class LoadCallBack {

        /**
         * 加载成功
         */
        public void onLoad(@Nullable LoadedResource resource) {
        }

        /**
         * 加载完成(不论成功或失败)
         */
        public void onLoadEnd(@Nullable LoadedResource resource) {
        }

        /**
         * 开始加载
         */
        public void onLoadBegin() {
        }

        /**
         * 加载失败
         */
        public void onLoadError() {
        }
    }

    /**
     * Adapts Picasso target events to LoadCallBack and may swap a near-square static bitmap for a
     * DrawableWrapper sized to the view.
     */
    private static class WebpDrawableTarget extends ImageViewTarget4 {

        /**
         * Allowed distance from a 1:1 aspect ratio for both the view and the image.
         */
        public static final float SQUARE_RATIO_MARGIN = 0.05f;

        public ImageView mImageView;
        public LoadCallBack mLoadCallBack;

        public WebpDrawableTarget(ImageView imageView) {
            this(imageView, null);
        }

        public WebpDrawableTarget(ImageView imageView, LoadCallBack callBack) {
            super(imageView);
            mImageView = imageView;
            mLoadCallBack = callBack;
        }

        @Override
        public void onLoadFailed(Exception e, Drawable drawable) {
            // Calls onLoadError and then onLoadEnd(null), so callers that wait on onLoadEnd still
            // continue after a failure.
            super.onLoadFailed(e, drawable);
            if (mLoadCallBack != null) {
                mLoadCallBack.onLoadError();
                mLoadCallBack.onLoadEnd(null);
            }
        }

        @Override
        public void onLoadStarted(Drawable drawable) {
            super.onLoadStarted(drawable);
            if (mLoadCallBack != null) {
                mLoadCallBack.onLoadBegin();
            }
        }

        @Override
        public void onResourceReady(LoadedResource drawable, Picasso.LoadedFrom from) {
            // Example: a 100x100 view gives mv = 1.0 and a 200x195 image gives dv ≈ 1.026; both
            // are within 0.05, so the bitmap is wrapped using width 100. A 200x150 image gives
            // 1.333 and is left as is. Before layout the view height is 0, so mv becomes Infinity
            // or NaN and the check fails.
            if (drawable instanceof BitmapProvider && !drawable.isAnimated()) {
                float mv = (float) mImageView.getWidth() / mImageView.getHeight();
                float dv = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                if (Math.abs(mv - 1) <= SQUARE_RATIO_MARGIN && Math.abs(dv - 1) <= SQUARE_RATIO_MARGIN) {
                    drawable = new DrawableWrapper((BitmapProvider) drawable, mImageView.getWidth());
                }
            }
            // The drawable is set before the callbacks, and onLoad always comes before onLoadEnd.
            mImageView.setImageDrawable(drawable);
            if (mLoadCallBack != null) {
                mLoadCallBack.onLoad(drawable);
                mLoadCallBack.onLoadEnd(drawable);
            }
        }
    }
}

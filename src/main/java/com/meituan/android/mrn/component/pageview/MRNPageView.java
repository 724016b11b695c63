/*
 * Hosts one Fragment, built from a page URL, inside a FrameLayout that can sit in a React Native
 * view tree, and reports its size and load status to JavaScript as UI events. setPageUrl removes
 * any added fragment, creates a new one and adds it under the container id. If the container
 * cannot yet be found under the root view, mountFragment sets mNeedRemount and the attach listener
 * retries. didDisappear hides the fragment behind a screenshot in mShotView, and didAppear shows
 * it again and hides the screenshot 200 ms later. Layout requests post mMeasureAndLayout, which
 * sends onChangeHeight only when the measured size changed.
 */
package com.meituan.android.mrn.component.pageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.RootViewUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.meituan.android.mrn.component.bottomSheet.IRCTBottomContentView;
import com.meituan.android.mrn.component.utils.ViewGroupUtils;
import com.meituan.android.mrn.horn.ComponentHornDelegate;
import com.sankuai.meituan.android.knb.listener.OnFinishHandler;


public class MRNPageView extends FrameLayout implements IRCTBottomContentView, IMRNPageViewCallback {

    public static final String TAG = "MRNPageView";
    /**
     * The last URL accepted by setPageUrl(String); passing an equal URL again is ignored.
     */
    public String mPageUrl;
    /**
     * When true, mMeasureAndLayout does nothing, so no extra measure pass runs and no
     * onChangeHeight events are sent.
     */
    public boolean mIsForceHeight = false;
    /**
     * When false, each ACTION_DOWN reaching dispatchTouchEvent tells React Native that a native
     * gesture started.
     */
    public boolean mIsEventBubbling = true;
    /**
     * Set by mountFragment when the container or root view is not found yet; read and cleared by
     * the attach listener.
     */
    public boolean mNeedRemount = false;
    /**
     * Filled lazily by getFragmentManager; once non-null it is reused and never looked up again.
     */
    public FragmentManager mFragmentManager = null;
    @Nullable
    public Fragment mFragment;
    /**
     * Screenshot overlay shown while the fragment is hidden; GONE the rest of the time.
     */
    public ImageView mShotView;
    /**
     * The -1 start value makes the first measured size, even 0x0, differ, so it is always reported
     * once.
     */
    public int lastHeight = -1;
    public int lastWidth = -1;


    /**
     * Read each time the finish handler runs, so changing it needs no new handler.
     */
    public boolean mEnableInterceptInnerContainerCloseEvent = false;
    /**
     * Set in init only when in React Native and the Horn config enables it; newContainerId stays
     * -1 otherwise.
     */
    public boolean enableFixId = false;
    public int newContainerId = -1;

    /**
     * Measures with EXACTLY specs at the current width and height, then lays out at the current
     * bounds, so children are laid out again without the parent changing this view's size.
     */
    public Runnable mMeasureAndLayout = new Runnable() {
        @Override
        public void run() {
            if (!mIsForceHeight) {
                measure(
                        MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
                layout(getLeft(), getTop(), getRight(), getBottom());
                int currentHeight = getMeasuredHeight();
                int currentWidth = getMeasuredWidth();
                // Example: going from 1080x0 to 1080x600 px sends one onChangeHeight event; a
                // later pass that measures 1080x600 again sends nothing.
                if (currentHeight != lastHeight || currentWidth != lastWidth) {
                    notifyHeightChanged(currentHeight, currentWidth);
                    lastHeight = currentHeight;
                    lastWidth = currentWidth;
                }
            }
        }
    };


    /**
     * Every constructor calls init, so the screenshot view and attach listener exist whichever one
     * is used.
     */
    public MRNPageView(@NonNull ThemedReactContext context) {
        super(context);
        init(context);
    }

    public MRNPageView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MRNPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MRNPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int getContainerId() {
        // Example: with enableFixId true and newContainerId 42 the fragment goes into the inner
        // container 42; otherwise it goes into this view's own id.
        return (enableFixId && newContainerId != -1) ? newContainerId : getId();
    }

    private String getFragmentTag() {
        // The tag follows the container id, so fragments in different containers get different
        // tags.
        return "mrn_page_fragment_" + getContainerId();
    }

    private boolean isInReactNative() {
        // A ThemedReactContext marks React Native hosting; it gates every event dispatch and the
        // root-view lookup in mountFragment.
        return getContext() instanceof ThemedReactContext;
    }

    private FragmentManager getFragmentManager() {
        if (mFragmentManager == null) {
            long start = System.currentTimeMillis();
            // The lookup may yield null; every caller returns early in that case.
            mFragmentManager = ViewGroupUtils.getFragmentManager(this);
            long end = System.currentTimeMillis();
            new StringBuilder().append("ViewGroupUtils.getFragmentManager costTime:").append(end - start).append("ms");
        }
        return mFragmentManager;
    }

    private void init(Context context) {
        // The assignment runs inside the condition, so enableFixId is only ever set when
        // isInReactNative is true; short-circuiting leaves it false outside React Native.
        if (isInReactNative() && (enableFixId = ComponentHornDelegate.getHornConfig().enableFixPageViewId())) {
            // 使用新方案创建容器
            FrameLayout container = new FrameLayout(context);
            // The generated id is stored before the container is added, so getContainerId resolves
            // to it from then on.
            newContainerId = MRNPageViewUtils.generateViewId();
            container.setId(newContainerId);
            addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Registered here and removed in onDestroy; it drives the deferred remount.
        addOnAttachStateChangeListener(mOnAttachStateChangeListener);
        mShotView = new ImageView(getContext());
        // Added after the optional inner container, so it is the later child and draws on top of
        // the fragment.
        addView(mShotView, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mShotView.setVisibility(GONE);
    }

    private void interceptInnerContainerCloseEvent() {
        // Only fragments implementing FinishHandlerProvider get the handler; it is installed from
        // createFragment and again from setInterceptInnerContainerCloseEvent.
        if (mFragment instanceof FinishHandlerProvider) {
            ((FinishHandlerProvider) mFragment).setOnFinishHandler(new OnFinishHandler() {
                @Override
                public boolean onFinish() {
                    if (mEnableInterceptInnerContainerCloseEvent) {
                        ((ThemedReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher()
                                .dispatchEvent(MRNPageViewEvent.obtain(
                                        getId(),
                                        "onInterceptInnerContainerCloseEvent", null));
                    }
                    // With interception off, the handler sends no event and returns false.
                    return mEnableInterceptInnerContainerCloseEvent;
                }
            });
        }
    }

    /**
     * 锁定Fragment显示的生命周期，最大值.
     */
    private void lockMaxLifecycle() {
        Fragment fragment = mFragment;
        if (fragment == null) {
            return;
        }

        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }

        // Only a resumed fragment is captured and hidden; screenshot failures are swallowed, so
        // the hide still happens.
        if (fragment.isResumed()) {
            try {
                Bitmap bitmap = takeScreenShot();
                if (bitmap != null) {
                    mShotView.setImageBitmap(bitmap);
                    mShotView.setVisibility(VISIBLE);
                }
            } catch (Throwable ignore) {
            }
            // commitAllowingStateLoss keeps the transaction from throwing if the host state has
            // already been saved.
            fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    private void mountFragment() {

        if (mFragment == null) {
            return;
        }

        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }

        if (isInReactNative()) {
            // In React Native, the container is looked up by id from the root view before the add,
            // because the fragment can only be attached once its container is in the hierarchy.
            FrameLayout rootView = ViewGroupUtils.findRootView(this);
            if (rootView != null) {
                View findContainerId = rootView.findViewById(getContainerId());
                if (findContainerId != null) {
                    try {
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.add(getContainerId(), mFragment,
                                getFragmentTag());
                        transaction.commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // container not in the hierarchy yet, mount again once attached
                    mNeedRemount = true;
                }
            } else {
                // No root view yet also defers the mount until attach.
                mNeedRemount = true;
            }
        } else {
            // Outside React Native the add is committed with no hierarchy check.
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(getContainerId(), mFragment, getFragmentTag());
            transaction.commitAllowingStateLoss();
        }
    }

    private void notifyHeightChanged(int contentHeight, int contentWidth) {
        try {
            if (isInReactNative()) {
                WritableMap data = Arguments.createMap();
                // 转换为dp
                double dHeight = PixelUtil.toDIPFromPixel(contentHeight);
                double dWidth = PixelUtil.toDIPFromPixel(contentWidth);
                data.putDouble("height", dHeight);
                data.putDouble("width", dWidth);
                ((ThemedReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher()
                        .dispatchEvent(MRNPageViewEvent.obtain(
                                getId(),
                                "onChangeHeight", data));
            }
        } catch (Exception ignore) {
            // Dispatch failures are only logged, so a layout pass never throws from here.
            FLog.e("[MRNPageView@notifyHeightChanged]", null, ignore);
        }

    }

    private Bitmap takeScreenShot() {
        if (mFragment == null) {
            return null;
        }
        View view = mFragment.getView();
        if (view == null) {
            return null;
        }
        // Width comes from the view, and height from its on-screen visible rect, so only the
        // visible part of the height is captured.
        int width = view.getWidth();
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int height = rect.height();
        Bitmap bmp = null;

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        try {
            Bitmap source = view.getDrawingCache();
            if (source == null) {
                return null;
            }
            // Taking the smaller height keeps the crop inside the cached bitmap; for example, a
            // visible height of 800 with a 600 px cache crops 600.
            bmp = Bitmap.createBitmap(source, 0, 0, width, Math.min(height, source.getHeight()),
                    null, false);
        } catch (Throwable e) {
            FLog.e(TAG, "takeScreenShot", e);
        } finally {
            // The drawing cache is turned off in finally, even after a failure or the null-cache
            // return.
            view.setDrawingCacheEnabled(false);
        }
        return bmp;
    }

    private void unMountFragment() {

        // Removal is skipped unless the fragment is currently added.
        if (mFragment != null && mFragment.isAdded()) {
            FragmentManager fm = getFragmentManager();
            if (fm == null) {
                return;
            }
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(mFragment);
            transaction.commitAllowingStateLoss();

        }
    }

    /**
     * 解锁Fragment显示的生命周期，最大值.
     */
    private void unlockMaxLifecycle() {
        Fragment fragment = mFragment;
        if (fragment == null) {
            return;
        }

        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }

        // Only a hidden fragment is shown again. Removing callbacks before posting means repeated
        // didAppear calls leave a single pending hide of the screenshot.
        if (fragment.isHidden()) {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
            removeCallbacks(mHideShotViewRunnable);
            postDelayed(mHideShotViewRunnable, 200);
        }
    }

    public Fragment createFragment(String pageUrl) {
        // This replaces mFragment without removing the previous one; both setPageUrl variants
        // remove it first.
        mFragment = MRNPageViewUtils.createFragment(getContext(), pageUrl, this);
        interceptInnerContainerCloseEvent();
        return mFragment;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only when bubbling is off, on the initial ACTION_DOWN, and when a React root view
        // exists; the event is still dispatched normally afterwards.
        if (!mIsEventBubbling && ev.getAction() == MotionEvent.ACTION_DOWN && RootViewUtil.getRootView(this) != null) {
            NativeGestureUtil.notifyNativeGestureStarted(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void didAppear() {
        unlockMaxLifecycle();
    }

    public void didDisappear() {
        lockMaxLifecycle();
    }

    @Override
    public void forceLayout() {
        super.forceLayout();
        if (getContext() != null) {
            // Removing before posting coalesces many layout requests in one message cycle into one
            // measure pass.
            removeCallbacks(mMeasureAndLayout);
            post(mMeasureAndLayout);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the fragment and the attach listener, so a later attach no longer triggers a
        // remount.
        unMountFragment();
        removeOnAttachStateChangeListener(mOnAttachStateChangeListener);
    }

    @Override
    public void onStatusChanged(MRNPageViewStatus status, int errorCode, String errorMsg) {
        if (isInReactNative()) {

            FLog.i("[MRNPageView@onStatusChanged]", "MRNPageViewStatus " + status);

            // Only load failure and load success send events; every other status is only logged.
            if (status == MRNPageViewStatus.STATUS_LOAD_FAIL) {
                WritableMap data = Arguments.createMap();
                data.putInt("errorCode", errorCode);
                data.putString("errorMsg", errorMsg);
                ((ThemedReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher()
                        .dispatchEvent(MRNPageViewEvent.obtain(
                                getId(),
                                "onLoadingFail", data));
            } else if (status == MRNPageViewStatus.STATUS_LOAD_SUCCESS) {
                ((ThemedReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher()
                        .dispatchEvent(MRNPageViewEvent.obtain(
                                getId(),
                                "onLoadingSuccess", null));
            }
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if (getContext() != null) {
            removeCallbacks(mMeasureAndLayout);
            post(mMeasureAndLayout);
        }
    }


    public void setForceHeight(boolean isForceHeight) {
        this.mIsForceHeight = isForceHeight;
    }

    public void setInterceptInnerContainerCloseEvent(boolean enable) {
        this.mEnableInterceptInnerContainerCloseEvent = enable;
        // Reinstalls the handler so a fragment created before this call also gets it.
        interceptInnerContainerCloseEvent();
    }

    public void setMotionEventBubbling(boolean enable) {
        mIsEventBubbling = enable;
    }

    /**
     * This overload uses the given manager rather than the cached one, and leaves mPageUrl
     * untouched. A currently added fragment is removed before being replaced.
     */
    public void setPageUrl(FragmentManager fragmentManager, String pageUrl) {
        if (mFragment != null && mFragment.isAdded() && mFragment.getFragmentManager() != null) {
            mFragment.getFragmentManager().beginTransaction().remove(mFragment).commitAllowingStateLoss();
        }
        Fragment page = createFragment(pageUrl);
        // A null fragment from createFragment is not added.
        if (page != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(getContainerId(), page, getFragmentTag());
            transaction.commitAllowingStateLoss();
        }
    }

    public void setPageUrl(String pageUrl) {
        if (getContext() == null) {
            return;
        }

        // An empty URL or the current URL does nothing; otherwise the old fragment is removed,
        // then a new one is created and mounted, in that order.
        if (!TextUtils.isEmpty(pageUrl) && !pageUrl.equals(mPageUrl)) {
            mPageUrl = pageUrl;
            unMountFragment();
            createFragment(pageUrl);
            mountFragment();
        }
    }

    public View.OnAttachStateChangeListener mOnAttachStateChangeListener =
            new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // A mount deferred by mountFragment runs once the view is attached.
                    if (mNeedRemount) {
                        mountFragment();
                        mNeedRemount = false;
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            };

    /**
     * Posted 200 ms after the fragment is shown again, so the screenshot stays visible while the
     * fragment redraws.
     */
    public Runnable mHideShotViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (mShotView != null) {
                mShotView.setVisibility(GONE);
            }
        }
    };
}

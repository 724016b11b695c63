/*
 * Renders one bottom tab with an icon, a title and a badge, all redrawn from a TabItem by
 * updateView. setTabData stores the item and redraws it, while setIsSelected only flips the flag,
 * so the owner must call updateView afterwards for the icon to switch. The icon is loaded from a
 * URL through ImageLoader or set from a numeric resource id. The badge comes from one of the
 * red-dot managers, picked by the item's redDotVersion. The view can also show a timed guide popup
 * above itself and play a short press animation, which onHostPause and onDestroy tear down.
 */
package com.dianping.base.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.entity.TabItem;
import com.dianping.widget.IMGuideLayerView;
import com.meituan.android.paladin.a;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sankuai.meituan.merchant.R;

import unnamed.ScreenUtils3;
import unnamed.RedDotManager;
import unnamed.RedDotManager2;
import unnamed.BadgeViewHelper;

/**
 * tab单个item
 */

public class TabItemView extends RelativeLayout {
    public BadgeView superscriptIcon;
    public ImageView tabIcon;
    public TextView tabTitle;
    public TabItem tabItem;
    public boolean isSelected = false;
    public PopupWindow guideLayer;
    public Context mContext;
    /**
     * Both fields are recomputed on every updateRedDot call and read back through the getters:
     * hotRedType is 4 for a count badge, 3 for the function dot, and 0 when no version matches.
     */
    public String hotRedContent; //tab 热点内容
    public int hotRedType;
    public View mAnimationView;
    public AnimatorSet mAnimatorSet;

    /**
     * Bound to the main looper so the popup's timed dismissal runs on the UI thread; onHostPause
     * clears every pending message on it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Caches icons in memory and on disk, and shows the no_pic drawable for an empty URL or a
     * failed load.
     */
    public DisplayImageOptions displayImageOptions = new DisplayImageOptions
            .Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(a.d(R.drawable.no_pic))
            .showImageOnFail(a.d(R.drawable.no_pic))
            .build();

    /**
     * Runs when an observed lifecycle reaches ON_DESTROY and cancels only the set from the latest
     * clickAnimation call, since each call replaces mAnimatorSet.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }

    }

    /**
     * Dismisses a showing guide popup and drops all pending handler work, including a scheduled
     * timeout dismissal, so nothing fires while the host is paused.
     */
    public void onHostPause() {
        if (getContext() != null) {
            if (guideLayer != null) {
                if (guideLayer.isShowing()) {
                    guideLayer.dismiss();
                }
            }

        }
        mHandler.removeCallbacksAndMessages(null);

    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflates layout_tabitem into this view and caches its children; the other methods assume
     * these fields are set. mAnimationView wraps both the icon and the badge, so the press
     * animation scales them together.
     */
    public void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(a.d(R.layout.layout_tabitem), this);
        superscriptIcon = (BadgeView) findViewById(R.id.superscriptIcon);
        tabIcon = findViewById(R.id.tabIcon);
        tabTitle = findViewById(R.id.tabTitle);
        mAnimationView = findViewById(R.id.layout_icon_and_badge);
    }

    /**
     * A null item is ignored, and the previous item and its rendering stay in place.
     */
    public void setTabData(TabItem data) {
        if (data == null) {
            return;
        }
        this.tabItem = data;
        updateView();
    }

    /**
     * Loads the selected or unselected icon URL; if the load fails or is cancelled, it falls back
     * to the matching default id parsed as a resource id. An empty default becomes -1 and leaves
     * the icon as it is.
     */
    private void displayImage(final boolean isSelected) {
        ImageLoader.getInstance().displayImage(isSelected ? tabItem.selectedResId : tabItem.disseclectedResId, tabIcon, displayImageOptions, new SimpleImageLoadingListener() {

            final String defaultId = isSelected ? tabItem.defaultSelectedResId : tabItem.defaultDisseclectedResId;

            private void setDefaultIcon() {
                final int defaultResId = TextUtils.isEmpty(defaultId) ? -1 : Integer.parseInt(defaultId);
                if (defaultResId != -1) {
                    tabIcon.setImageResource(defaultResId);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                super.onLoadingCancelled(s, view);
                setDefaultIcon();
            }

            @Override
            public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                setDefaultIcon();
            }
        });
    }

    public void updateView() {
        if (tabItem == null) {
            return;
        }
        setTag(tabItem);
        //刷新红点数据
        updateRedDot();
        tabTitle.setText(tabItem.tabTitle);
        if (tabItem.selectedResId != null && tabItem.disseclectedResId != null) {
            if (isSelected) {
                if (tabItem.selectedResId.startsWith("http://") ||
                        tabItem.selectedResId.startsWith("https://")) {
                    displayImage(true);
                } else {
                    tabIcon.setImageResource(Integer.valueOf(tabItem.selectedResId));
                }
            } else {
                if (tabItem.disseclectedResId.startsWith("http://") ||
                        tabItem.disseclectedResId.startsWith("https://")) {
                    displayImage(false);
                } else {
                    tabIcon.setImageResource(Integer.valueOf(tabItem.disseclectedResId));

                }
            }
        }
    }

    public TabItem getTabItem() {
        return tabItem;
    }

    /**
     * Only records the state; call updateView to redraw the icon.
     */
    public void setIsSelected(boolean selected) {
        this.isSelected = selected;
    }

    /**
     * Shows a guide popup above this tab from the first layer entry, but only when no popup is
     * already showing and the layer's elementId equals this tab's elementId. The same data can
     * therefore be passed to every tab, and only the matching one reacts. An empty content or
     * button title hides that part of the popup.
     */
    public void updateGuideLayer(DPObject dpObject) {
        if (guideLayer != null && guideLayer.isShowing()) return;
        if (dpObject == null) return;

        final DPObject[] layerList = dpObject.q("layerList");
        if (layerList == null) return;
        if (layerList.length <= 0) return;
        if (layerList[0] == null) return;
        final DPObject layer = layerList[0];
        String elementId = layer.B("elementId");
        String iconUrl = layer.B("iconUrl");
        int expiredTime = layer.v("expiredTime");
        String content = layer.B("content");
        DPObject[] buttonList = layer.q("buttonList");
        String btnName = "";
        String jumpUrl = "";
        if (buttonList != null && buttonList.length > 0 && buttonList[0] != null) {
            btnName = buttonList[0].B("title");
            jumpUrl = buttonList[0].B("jumperUrl");
        }

        if (TextUtils.isEmpty(elementId)) return;
        if (!tabItem.elementId.equals(elementId)) return;

        final IMGuideLayerView guideLayerView = new IMGuideLayerView(getContext());
        guideLayer = new PopupWindow(guideLayerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (TextUtils.isEmpty(content)) {
            guideLayerView.getContentView().setVisibility(GONE);
        } else {
            guideLayerView.getContentView().setText(content);
        }
        if (TextUtils.isEmpty(btnName)) {
            guideLayerView.getBtn().setVisibility(GONE);
        } else {
            guideLayerView.getBtn().setText(btnName);
            if (!TextUtils.isEmpty(jumpUrl)) {
                final String url = jumpUrl;
                guideLayerView.getBtn().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (guideLayer != null) {
                            if (guideLayer.isShowing()) {
                                guideLayer.dismiss();
                            }
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Restricting the intent to this app's package keeps the URL from
                        // resolving to another app.
                        intent.setPackage(getContext().getPackageName());
                        getContext().startActivity(intent);
                    }
                });
            }
        }
        guideLayerView.getIcon().setImage(iconUrl);

        //测量弹层位置 使其指向底部tab
        guideLayerView.measure(0, 0);
        // A measure spec of 0 is UNSPECIFIED, so the popup reports its natural wrap-content size
        // before it is shown.
        int height = guideLayerView.getMeasuredHeight();
        int width = guideLayerView.getMeasuredWidth();
        final int location[] = new int[2];
        getLocationOnScreen(location);
        // Places the popup's left edge at the tab's left edge and its bottom at the tab's top: for
        // a tab at screen y 1800 and a 200px-tall popup, the popup shows at y 1600.
        guideLayer.showAtLocation(this, Gravity.NO_GRAVITY, location[0], location[1] - height);
        guideLayerView.post(new Runnable() {
            @Override
            public void run() {
                //修改箭头位置
                if (guideLayerView.getAnchor().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    // Moves the arrow to the tab's center, measured inside a 300dp-wide area
                    // aligned to the right edge of the screen. For a 1080px screen where 300dp is
                    // 900px, rightDistance is 180, and a tab at x 540 with width 270 gets
                    // leftMargin 540 - 180 + 135 = 495.
                    int rightDistance = ScreenUtils3.getScreenWidth(getContext()) - ScreenUtils3.dpToPx(getContext(), 300.0F);
                    final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) guideLayerView.getAnchor().getLayoutParams();
                    marginLayoutParams.leftMargin = location[0] - rightDistance + getWidth() / 2;
                }
            }
        });

        //设置超时消失
        if (expiredTime > 0) {
            // expiredTime is in seconds, so 5 schedules the dismissal after 5000 ms; a timed popup
            // is made not outside-touchable, and an untimed one is made outside-touchable.
            guideLayer.setOutsideTouchable(false);
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (guideLayer != null) {
                            if (guideLayer.isShowing()) {
                                guideLayer.dismiss();
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            };
            mHandler.postDelayed(runnable, expiredTime * 1000);

        } else {
            guideLayer.setOutsideTouchable(true);
        }

    }

    /**
     * Resets the hot-red pair, then fills the badge by redDotVersion. Version 101 styles it from
     * the module's RedDotManager entry, or with type 0 and empty content when there is none.
     * Version 102 shows the bottom tab's message count, falling back to -1 with no dot-on-zero
     * when info is missing. Version 103 shows a plain dot when a function red dot exists, and -1
     * hides the badge. Any other version leaves the badge as it was, with type 0 and empty
     * content.
     */
    private void updateRedDot() {
        if (tabItem == null) {
            return;
        }
        hotRedContent = "";
        hotRedType = 0;
        if (tabItem.redDotVersion == 101) {
            DPObject dpObject = RedDotManager.getInstance(mContext).getModule(tabItem.moduleName);
            if (dpObject != null) {
                hotRedType = dpObject.v("Type");
                hotRedContent = dpObject.B("Content");
            }
            BadgeViewHelper.setBadgeStyle(mContext, superscriptIcon, hotRedType, hotRedContent);
        } else if (tabItem.redDotVersion == 102) {
            boolean isShowWhenZero;
            long number;
            RedDotManager2.MessageRedDotInfo info = RedDotManager2.getInstance(mContext).getBottomTabInfo();
            if (info != null) {
                isShowWhenZero = info.isShowRedDotWhenZero();
                number = info.getNum();
            } else {
                isShowWhenZero = false;
                number = -1L;
            }
            BadgeViewHelper.setBadgeCount(mContext, superscriptIcon, isShowWhenZero, number);
            hotRedType = 4;
            // The count is kept as text only when info existed, so 7 becomes "7" while the -1
            // fallback becomes an empty string.
            hotRedContent = number != -1 ? String.valueOf(number) : "";
        } else if (tabItem.redDotVersion == 103) {
            boolean isShowRedDot = RedDotManager2.getInstance(mContext).hasFunctionRedDot();
            BadgeViewHelper.setBadgeCount(mContext, superscriptIcon, isShowRedDot, 0L);
            hotRedType = 3;
            hotRedContent = "";
        } else if (tabItem.redDotVersion == -1) {
            superscriptIcon.setVisibility(GONE);
        }
    }

    public String getHotRedContent() {
        return hotRedContent;
    }

    public int getHotRedType() {
        return hotRedType;
    }

    /**
     * Shrinks the icon and badge to 80% and back over 100 ms at a constant rate; each call builds
     * a new set and replaces the field.
     */
    public void clickAnimation() {
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(mAnimationView, "scaleX", 1f, 0.8f, 1f);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(mAnimationView, "scaleY", 1f, 0.8f, 1f);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(scaleXAnimation, scaleYAnimation);
        mAnimatorSet.setDuration(100);
        mAnimatorSet.setInterpolator(new LinearInterpolator());
        mAnimatorSet.start();
    }


}

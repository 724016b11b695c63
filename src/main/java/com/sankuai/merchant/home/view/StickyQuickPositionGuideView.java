/*
 * A guide variant that shows an upward arrow and follows horizontal scroll positions from
 * HomeStateManager, while its anchor and scene callbacks do nothing. onScrollOffset places the top
 * arrow, sets the scene's text, shows the view and reports it to PositionTracker. onScrollUpdate
 * moves the arrow and changes the text but leaves the view hidden, and onVisibilityChanged toggles
 * the view using the last recorded scene. It shares sceneId, the arrows and the text view with its
 * parent, and uses the same per-scene preference flag.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.merchant.home.util.HomeStateManager;
import com.sankuai.merchant.home.util.PositionTracker;
import com.sankuai.merchant.platform.utils.DensityUtils2;
import com.sankuai.merchant.platform.utils.sharepref.SharePrefHelper;

public class StickyQuickPositionGuideView extends QuickPositionGuideView implements PositionTracker.PositionListener, HomeStateManager.ScrollListener {

    public StickyQuickPositionGuideView(Context context) {
        this(context, null);
    }

    public StickyQuickPositionGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The parent constructor has already inflated and hidden the view. This replaces its click
     * listener, so a click reports notifyStickyGuideDismissed.
     */
    public StickyQuickPositionGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        setOnClickListener(v -> onGuideClick(v));
    }

    /**
     * Private, so it does not override the parent's handler; it stores the flag under sceneId the
     * same way.
     */
    private void onGuideClick(View v) {
        setVisibility(GONE);
        SharePrefHelper.getPreferences().edit().putBoolean("key_quick_position" + sceneId, true).apply();
        PositionTracker.getInstance().notifyStickyGuideDismissed();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        PositionTracker.getInstance().addListener(this);
        HomeStateManager.getInstance().addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PositionTracker.getInstance().removeListener(this);
        HomeStateManager.getInstance().removeListener(this);
    }

    /**
     * Scene 0 counts as no scene. sceneId is recorded before the checks, so onVisibilityChanged
     * and a click use it even after an early return. Example: offsetX 300 with dp2px(35) returning
     * 70 gives an arrow margin of 230. notifyStickyGuideShown still receives 300.
     */
    @Override
    public void onScrollOffset(int offsetX, int scene) {
        sceneId = scene;
        if (scene == 0 || SharePrefHelper.getPreferences().getBoolean("key_quick_position" + scene, false)) {
            return;
        }
        arrowBottom.setVisibility(GONE);
        arrowTop.setVisibility(VISIBLE);
        // The cast is guarded here; with params that have no margins, the arrow keeps its old
        // margin.
        if (arrowTop.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) arrowTop.getLayoutParams();
            params.rightMargin = offsetX - DensityUtils2.dp2px(getContext(), 35.0F);
            arrowTop.setLayoutParams(params);
        }
        String text = "";
        if (scene == 3024) {
            // 查看团购效果，提升线上销量，看这里        下一步
            text = "查看团购效果，提升线上销量，看这里&#160&#160&#160&#160<font color='#FE8C00'>下一步</font>";
        } else if (scene == 3025) {
            // 装修美化店铺、提升曝光访问，看这里     知道了
            text = "装修美化店铺、提升曝光访问，看这里&#160&#160&#160&#160<font color='#FE8C00'>知道了</font>";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            guideText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            guideText.setText(Html.fromHtml(text));
        }
        setVisibility(VISIBLE);
        PositionTracker.getInstance().notifyStickyGuideShown(offsetX, scene);
    }

    /**
     * Uses offsetX as the arrow margin without the 35dp inset and hides the view without checking
     * the flag; a later onVisibilityChanged(true) can show it with this text.
     */
    @Override
    public void onScrollUpdate(int offsetX, int scene) {
        sceneId = scene;
        setVisibility(GONE);
        arrowBottom.setVisibility(GONE);
        arrowTop.setVisibility(VISIBLE);
        if (arrowTop.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) arrowTop.getLayoutParams();
            params.rightMargin = offsetX;
            arrowTop.setLayoutParams(params);
        }
        String text = "";
        if (scene == 3024) {
            // 查看团购效果，提升线上销量，看这里        下一步
            text = "查看团购效果，提升线上销量，看这里&#160&#160&#160&#160<font color='#FE8C00'>下一步</font>";
        } else if (scene == 3025) {
            // 装修美化店铺、提升曝光访问，看这里     知道了
            text = "装修美化店铺、提升曝光访问，看这里&#160&#160&#160&#160<font color='#FE8C00'>知道了</font>";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            guideText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            guideText.setText(Html.fromHtml(text));
        }
    }

    @Override
    public void onScrollEnd() {

    }

    /**
     * Stores the flag for the given scene and makes that scene current, without notifying
     * PositionTracker.
     */
    @Override
    public void onDismissed(int scene) {
        sceneId = scene;
        setVisibility(GONE);
        SharePrefHelper.getPreferences().edit().putBoolean("key_quick_position" + scene, true).apply();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, int scene) {
        // 滑动到视觉范围之后，显示浮动提示，否则隐藏
        if (isVisible) {
            // Showing needs a recorded non-zero sceneId whose flag is unset, and it tests sceneId,
            // not the scene argument; hiding has no condition.
            if (sceneId == 0 || SharePrefHelper.getPreferences().getBoolean("key_quick_position" + sceneId, false)) {
                return;
            }
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
        } else {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
            }
        }
    }

    @Override
    public void onScrollStart() {

    }

    /**
     * Left empty, so the parent's anchor positioning never runs for this view.
     */
    @Override
    public void onAnchorChanged(int rightMargin, int topMargin, int scene) {

    }

    @Override
    public void onDismissByScene(int scene) {

    }

    @Override
    public void onSceneChanged(int oldScene, int newScene) {

    }
}

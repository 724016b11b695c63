/*
 * Shows a one-time guide bubble with a downward arrow, placed from anchor margins that
 * PositionTracker passes to onAnchorChanged. That callback turns the margins into offsets, stores
 * them with the scene, and calls updateLayout. updateLayout checks the scene's preference flag,
 * places the arrow and the view, fills in the scene's text and shows it. sceneId, offsetX and
 * offsetY are shared with the sticky subclass. The view registers with HomeStateManager and
 * PositionTracker on attach and unregisters on detach.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.model.QuickPositionAnchorModel;
import com.sankuai.merchant.home.util.HomeStateManager;
import com.sankuai.merchant.home.util.PositionTracker;
import com.sankuai.merchant.platform.utils.DensityUtils2;
import com.sankuai.merchant.platform.utils.sharepref.SharePrefHelper;

import java.util.List;

public class QuickPositionGuideView extends ConstraintLayout implements PositionTracker.PositionListener, HomeStateManager.ScrollListener {

    protected ImageView arrowBottom;
    protected ImageView arrowTop;
    protected TextView guideText;

    /**
     * Scene from the latest anchor or scene change; a click writes the dismiss flag under this id.
     */
    protected int sceneId;
    /**
     * Arrow margin and top margin worked out in onAnchorChanged, kept so that onSceneChanged can
     * lay out again without a new anchor.
     */
    protected int offsetX;
    protected int offsetY;
    /**
     * Set by the first anchor and never cleared in this class.
     */
    private boolean anchorReceived;

    public QuickPositionGuideView(Context context) {
        this(context, null);
    }

    public QuickPositionGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts hidden so nothing appears until updateLayout decides; the child lookups must follow
     * inflate, which adds the layout into this view.
     */
    public QuickPositionGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        inflate(getContext(), R.layout.home_quick_position_guide, this);
        arrowBottom = findViewById(R.id.home_quick_position_guide_array_bottom);
        arrowTop = findViewById(R.id.home_quick_position_guide_array_top);
        guideText = findViewById(R.id.tv_guide_text);
        setOnClickListener(v -> onGuideClick(v));
    }

    /**
     * Storing true under key_quick_position plus sceneId makes later updateLayout calls for that
     * scene return early; apply writes in the background.
     */
    private void onGuideClick(View v) {
        setVisibility(GONE);
        SharePrefHelper.getPreferences().edit().putBoolean("key_quick_position" + sceneId, true).apply();
        PositionTracker.getInstance().notifyGuideDismissed();
    }

    /**
     * Only the bottom arrow is used here. The arrow takes rightMargin as given, while the view
     * itself gets topMargin and a fixed 15dp right margin.
     */
    public void updateLayout(int rightMargin, int topMargin, int scene) {
        // Hides and stops whenever this scene's flag is set.
        if (SharePrefHelper.getPreferences().getBoolean("key_quick_position" + scene, false)) {
            setVisibility(GONE);
            return;
        }
        arrowBottom.setVisibility(VISIBLE);
        arrowTop.setVisibility(GONE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) arrowBottom.getLayoutParams();
        params.rightMargin = rightMargin;
        arrowBottom.setLayoutParams(params);
        // Each instanceof check runs on its own; with any other params type the view keeps its
        // current position. For CoordinatorLayout.c its field c is set to Gravity.RIGHT.
        if (getLayoutParams() instanceof CoordinatorLayout.c) {
            CoordinatorLayout.c p = (CoordinatorLayout.c) getLayoutParams();
            p.c = Gravity.RIGHT;
            p.topMargin = topMargin;
            p.rightMargin = DensityUtils2.dp2px(getContext(), 15.0F);
            setLayoutParams(p);
        }
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) getLayoutParams();
            p.gravity = Gravity.RIGHT;
            p.topMargin = topMargin;
            p.rightMargin = DensityUtils2.dp2px(getContext(), 15.0F);
            setLayoutParams(p);
        }
        // Only scenes 3024 and 3025 have text; any other scene shows the bubble with empty text.
        // The &#160 entities put spaces before the coloured span.
        String text = "";
        if (scene == 3024) {
            // 查看团购效果，提升线上销量，看这里        下一步
            text = "查看团购效果，提升线上销量，看这里&#160&#160&#160&#160<font color='#FE8C00'>下一步</font>";
        } else if (scene == 3025) {
            // 装修美化店铺、提升曝光访问，看这里     知道了
            text = "装修美化店铺、提升曝光访问，看这里&#160&#160&#160&#160<font color='#FE8C00'>知道了</font>";
        }
        // The fromHtml overload with a mode flag exists from API 24 (N); older releases use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            guideText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            guideText.setText(Html.fromHtml(text));
        }
        setVisibility(VISIBLE);
    }

    /**
     * Example: if dp2px returns 70 for 35 and 90 for 45, margins 300 and 500 give offsetX 230 and
     * offsetY 410. notifyGuideShown gets the raw rightMargin and runs even when updateLayout
     * returns early for a dismissed scene.
     */
    @Override
    public void onAnchorChanged(int rightMargin, int topMargin, int scene) {
        sceneId = scene;
        anchorReceived = true;
        offsetX = rightMargin - DensityUtils2.dp2px(getContext(), 35.0F);
        offsetY = topMargin - DensityUtils2.dp2px(getContext(), 45.0F);
        updateLayout(offsetX, offsetY, scene);
        PositionTracker.getInstance().notifyGuideShown(rightMargin, scene);
    }

    /**
     * Same persistence as a click, but for the given scene; sceneId is left as it was.
     */
    @Override
    public void onDismissByScene(int scene) {
        setVisibility(GONE);
        SharePrefHelper.getPreferences().edit().putBoolean("key_quick_position" + scene, true).apply();
        PositionTracker.getInstance().notifyGuideDismissed();
    }

    @Override
    public void onSceneChanged(int oldScene, int newScene) {
        // Reuses the offsets from the last onAnchorChanged; before any anchor only the scene is recorded.
        sceneId = newScene;
        if (!anchorReceived) {
            return;
        }
        updateLayout(offsetX, offsetY, newScene);
    }

    /**
     * Hides without writing the flag, so the next anchor or scene change can show the guide again.
     */
    @Override
    public void hideGuide() {
        setVisibility(GONE);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onSceneVisible(int scene, boolean visible) {

    }

    @Override
    public void onAnchorsLoaded(@NonNull List<QuickPositionAnchorModel> models, int scene) {

    }

    @Override
    public void onAnchorsUpdated(@NonNull List<QuickPositionAnchorModel> models, int scene) {

    }

    @Override
    public void onTick() {

    }

    @Override
    public void onVisibilityChanged(boolean visible, int scene) {

    }

    @Override
    public void onDismissed(int scene) {

    }

    /**
     * Pairs with the removals in onDetachedFromWindow.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        HomeStateManager.getInstance().addListener(this);
        PositionTracker.getInstance().addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HomeStateManager.getInstance().removeListener(this);
        PositionTracker.getInstance().removeListener(this);
    }

    @Override
    public void onScrollStart() {

    }

    @Override
    public void onScrollUpdate(int offsetX, int scene) {

    }

    @Override
    public void onScrollOffset(int offsetX, int scene) {

    }

    @Override
    public void onScrollEnd() {

    }
}

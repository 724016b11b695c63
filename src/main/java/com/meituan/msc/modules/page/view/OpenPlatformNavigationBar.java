/*
 * Builds a title bar from an inflated layout with a back icon, a title, an optional share button
 * and a loading spinner. The constructor calls initView, which finds the views and stores the page
 * settings before it sets back-icon visibility, title typeface and title clickability, because
 * those steps read the stored fields. The share button is created only on its first show, through
 * attachMenuView. Showing or hiding it flips shareButtonShown and clears the cached menuRect, so
 * getMenuRect recomputes the menu's on-screen bounds on its next call. The icon color is kept in
 * shareButtonColor, so a share button shown later picks up the color that was set earlier.
 */
package com.meituan.msc.modules.page.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.engine.AppEngine;
import com.sankuai.meituan.merchant.R;

import unnamed.ColorConverter;
import unnamed.DisplayUtil;
import unnamed.DrawableUtils;
import unnamed.Logger;
import unnamed.RomUtils;
import unnamed.ViewCompatUtils;

public class OpenPlatformNavigationBar extends CustomNavigationBar implements View.OnClickListener {
    public TextView shareButton;
    public LinearLayout titleContainer;
    public TextView titleView;
    public ProgressBar loadingBar;
    public RelativeLayout.LayoutParams titleLayoutParams;
    public View shareMenuView;
    public boolean isFirstPage;
    /**
     * Records whether the share button was requested, even when no button view exists. getMenuRect
     * uses it to decide whether to subtract the button's margin.
     */
    public boolean shareButtonShown;
    public boolean hideBackIcon;
    public AppEngine engine;
    public String pagePath;
    public ImageView backImage;
    /**
     * Stays null until the first show reads the page's configured text color, or until
     * setNavigationBarIconColor stores a color. Later shows reuse it.
     */
    public Integer shareButtonColor;

    /**
     * hideBackIcon is checked before the first-page rule. Only when the icon stays visible does it
     * get this object as its click listener.
     */
    private void applyBackButtonState() {
        if (hideBackIcon) {
            hideBackButton();
        } else if (isFirstPage && MSCEnvHelper.needHideFirstPageNavigationBarBackImage()) {
            hideBackButton();
            return;
        } else {
            backImage.setOnClickListener(this);
        }
        // Pushes titleLayoutParams back to the container so that a rule added by hideBackButton
        // takes effect.
        titleContainer.setLayoutParams(titleLayoutParams);
    }

    private void hideBackButton() {
        backImage.setVisibility(GONE);
        if (isFirstPage) {
            // On the first page the title gets a 15dp left inset, so that without the back icon it
            // does not sit flush against the edge.
            titleView.setPadding(DisplayUtil
                    .roundIntDpToPx(15), 0, 0, 0);
        }
        // This only edits the shared params object, and nothing changes on screen until
        // setLayoutParams is called with it.
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    }

    private void hideShareButton() {
        // Cleared before the null check, so getMenuRect stops subtracting the share margin even
        // when the button was never created.
        shareButtonShown = false;
        if (shareButton == null) {
            return;
        }
        shareButton.setVisibility(GONE);
        // 下次要get的时候重新计算
        menuRect = null;
    }

    @Override
    public void hideNavigationBarLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the share button register this listener, and any other id is
        // ignored.
        int id = v.getId();
        if (id == R.id.img_back) {
            onUserClickBackIcon();
        } else if (id == R.id.mmp_share) {
            onUserClickShareIcon();
        }
    }

    private void initView(Context context, boolean isFirstPage, AppEngine engine, boolean hideBackIcon, String pagePath) {
        // Inflates into this view, so the findViewById calls below search the inflated children.
        LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.msc_open_platform_toolbar), this);
        backImage = findViewById(R.id.img_back);
        backImage.setContentDescription(getContext().getString(R.string.msc_back));
        titleContainer = findViewById(R.id.msc_title_container);
        titleView = findViewById(R.id.title);
        titleLayoutParams = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();

        this.engine = engine;
        this.isFirstPage = isFirstPage;
        this.hideBackIcon = hideBackIcon;
        this.pagePath = pagePath;
        // The fields must be assigned first, because applyBackButtonState and hideBackButton read
        // isFirstPage and hideBackIcon.
        applyBackButtonState();
        applyTitleTypeface();
        updateTitleClickable(hideBackIcon);
    }

    public OpenPlatformNavigationBar(Context context, boolean isFirstPage, AppEngine engine, boolean hideBackIcon, String pagePath) {
        super(context);
        initView(context, isFirstPage, engine, hideBackIcon, pagePath);
    }

    private void showShareButton() {
        shareButtonShown = true;
        // The first show attaches the menu view and looks up the button once. A non-null
        // shareMenuView marks that this is done.
        if (shareMenuView == null) {
            shareMenuView = attachMenuView();
            shareButton = findViewById(R.id.mmp_share);
            shareButton.setOnClickListener(this);
        }
        if (shareButton == null) {
            return;
        }
        // If the button is already visible, the method returns early and skips restyling and keeps
        // the cached menuRect.
        if (shareButton.getVisibility() == VISIBLE) {
            return;
        }
        // Visibility must be set before setShareButtonStyle, which does nothing for a button that
        // is not visible.
        shareButton.setVisibility(VISIBLE);
        if (shareButtonColor == null) {
            shareButtonColor =
                    ColorConverter.parseColor(engine.getAppConfig().getNavigationBarTextColor(pagePath));
        }
        setShareButtonStyle(shareButtonColor);
        // 下次要get的时候重新计算
        menuRect = null;
    }

    private static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList) {
        if (drawable != null) {
            // mutate() keeps the tint from reaching other drawables loaded from the same resource.
            drawable = DrawableUtils.wrap(drawable).mutate();
            DrawableUtils.setTintList(drawable, colorStateList);
            return drawable;
        } else {
            Logger.error("drawable can't be nil!");
            return null;
        }
    }

    private void applyTitleTypeface() {
        // Uses normal weight when RomUtils.isEmui() is true and bold weight otherwise.
        if (RomUtils.isEmui()) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    private void setShareButtonStyle(Integer color) {
        if (shareButton == null || shareButton.getVisibility() != VISIBLE || color == null) {
            return;
        }
        // Exactly white selects the dark share background, and every other color selects the white
        // one.
        if (color != Color.WHITE) {
            shareButton.setBackground(getResources()
                    .getDrawable(com.meituan.android.paladin.a.d(R.drawable.mmp_toolbar_share_white)));
        } else {
            shareButton.setBackground(getResources()
                    .getDrawable(com.meituan.android.paladin.a.d(R.drawable.mmp_toolbar_share_dark)));
        }
        shareButton.setTextColor(color);
    }

    @Override
    public Rect getMenuRect() {
        if (menuRect == null) {
            menuRect = new Rect();
            // Measuring with 0 specs (UNSPECIFIED) makes the menu report the size it wants.
            menuView.measure(0, 0);
            int shareButtonPadding = 0;
            if (shareButton != null) {
                shareButtonPadding = ((LinearLayout.LayoutParams) shareButton
                        .getLayoutParams()).rightMargin;
            }
            int menuViewWidth = menuView.getMeasuredWidth();
            // The share button's right margin is excluded from the width only while the button is
            // shown. For example, a measured width of 200 with a margin of 20 gives 180.
            if (shareButtonShown) {
                menuViewWidth -= shareButtonPadding;
            }
            int menuViewHeight = menuView.getMeasuredHeight();
            // Example: screen 1080, menu right margin 30, share margin 20 gives right 1030. With
            // width 180, left is 850.
            menuRect.right = DisplayUtil.getScreenWidth(getContext())
                    - ((RelativeLayout.LayoutParams) menuView.getLayoutParams()).rightMargin
                    - (shareButtonShown ? shareButtonPadding : 0);
            menuRect.left = menuRect.right - menuViewWidth;
            // If the menu measured zero height, a fixed box is used instead: top sits half of 15dp
            // below the status bar, using integer division (45px/2 = 22 at 3x density), and the
            // box is 30dp tall.
            if (menuViewHeight == 0) {
                int padding = DisplayUtil.roundIntDpToPx(15) / 2;
                menuRect.top = DisplayUtil
                        .getStatusBarHeight() + padding;

                menuRect.bottom = menuRect.top + DisplayUtil.roundIntDpToPx(30);
            } else {
                // Centers the menu vertically in the fixed bar height. For example, (132 - 90) / 2
                // = 21px below the status bar.
                int padding = (CustomNavigationBar.getFixedHeight() - menuViewHeight) / 2;
                menuRect.top = DisplayUtil.getStatusBarHeight()
                        + padding;
                menuRect.bottom = menuRect.top + menuViewHeight;
            }
        }
        return menuRect;
    }

    @SuppressLint("ParseColorDetector")
    @Override
    public void setNavigationBarIconColor(int color) {
        // The color is stored even if the share button is hidden, so showShareButton applies it
        // later.
        shareButtonColor = color;

        // Only a visible back icon is retinted, after which it is refreshed to redraw.
        if (backImage != null && backImage.getVisibility() == VISIBLE) {
            backImage.setImageDrawable(tintDrawable(backImage.getDrawable(), ColorStateList.valueOf(color)));
            ViewCompatUtils.refreshDrawable(backImage);
        }

        setShareButtonStyle(color);
    }

    @Override
    public void setNavigationBarTextColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    @Override
    public void setNavigationBarTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void showNavigationBarLoading() {
        if (loadingBar == null) {
            loadingBar = new ProgressBar(getContext());
            loadingBar.setIndeterminateDrawable(getContext().getDrawable(com.meituan.android.paladin.a.d(R.drawable.msc_anim_navigation_loading)));
            int size = getContext().getResources().getDimensionPixelSize(R.dimen.msc_navigation_bar_loading_size);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // A negative start margin equal to its width gives the spinner zero net width in the
            // row, so adding it does not shift the title.
            layoutParams.setMarginStart(-size);
            titleContainer.addView(loadingBar, layoutParams);
        }
        if (loadingBar != null) {
            loadingBar.setVisibility(VISIBLE);
        }
    }

    private void updateTitleClickable(boolean hideBackIcon) {
        if (!hideBackIcon) {
            ensureNeedClickTitleBar();
        }
    }

    @Override
    public void disableNavigationBack() {
        backImage.setVisibility(GONE);
    }

    @Override
    public void hideNavigationBarMoreMenu(boolean hide) {
        // Passing false does nothing, and the button is hidden only by passing true.
        if (hide) {
            hideShareButton();
        }
    }

    @Override
    public boolean isMenuButtonShown() {
        // Reports false before the first show, because shareButton is still null then.
        return shareButton != null && shareButton.getVisibility() == VISIBLE;
    }

    @Override
    public void showNavigationBarMoreMenu(boolean show) {
        if (show) {
            showShareButton();
        }
    }
}

/*
 * Builds a shared screen frame for subclasses. It makes the status bar translucent and tints it
 * through SystemBarTintManager, optionally wires up a toolbar with left, title and right text
 * views, and inflates the subclass layout into a content container. A subclass calls
 * initContentView first. That call creates the tint manager, fetches optional styling once from
 * the builder() hook and looks up the toolbar views. The public setters then change those views.
 * Each view setter checks for null, so when no toolbar was requested its calls do nothing.
 */
package com.meituan.epassport.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.core.view.ViewUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sankuai.meituan.merchant.R;

public abstract class BaseToolbarActivity extends AppCompatActivity {
    /**
     * These views stay null unless initContentView ran with showToolbar true. setToolbarView
     * clears them again, which turns every left, title and right setter into a no-op from then on.
     */
    private TextView mLeftView, mTitleView, mRightView;

    private View mDivider;

    private Toolbar mToolbar;

    private SystemBarTintManager mTintManager;

    private UIParams mUIParams;

    /**
     * The order matters here. The window feature is requested before any content is set, and the
     * base layout exists before views are looked up. The toolbar views are found before
     * initToolbarParams styles them.
     */
    public void initContentView(@LayoutRes int resId, boolean showToolbar) {
        // Android accepts window feature requests only before setContentView, so this call must
        // stay first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(PaladinResolver.resolve(R.layout.epassport_zygotekit_activity_base_toolbar));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置透明状态栏,这样才能让 ContentView 向上
            setTranslucentStatus(true);
        }

        // The tint manager is created after the translucent flag is set. It is then handed to the
        // insets listener, which pads the root container from the window insets.
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.epassport_zygotekit_toolbar_bg);
        //根据  Insets 设置 Padding
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_container),
                new ViewUtils.WindowInsetsListener(mTintManager));

        // builder() is called exactly once, and its result is fixed into mUIParams. A null builder
        // leaves mUIParams null, so the toolbar keeps the colours from the layout and getUIParams
        // returns null.
        UIParams.Builder builder = builder();
        mUIParams = builder != null ? builder.build() : null;

        // With showToolbar false, the toolbar keeps the visibility the base layout gives it, and
        // all toolbar fields stay null.
        if (showToolbar) {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mLeftView = (TextView) findViewById(R.id.toolbar_left);
            mTitleView = (TextView) findViewById(R.id.toolbar_title);
            mRightView = (TextView) findViewById(R.id.toolbar_right);
            mDivider = findViewById(R.id.divider);

            mToolbar.setVisibility(View.VISIBLE);
            initToolbarParams();
        }

        LinearLayout contentContainer = (LinearLayout) findViewById(R.id.content_container);
        // Passing true attaches the inflated subclass layout directly inside the content
        // container.
        LayoutInflater.from(this).inflate(resId, contentContainer, true);
    }

    public void initContentView(@LayoutRes int resId) {
        initContentView(resId, false);
    }

    /**
     * OR-ing sets only the translucent-status bit, and AND-ing with its complement clears only
     * that bit, so other window flags are kept. The change takes effect only once setAttributes
     * writes the params back.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public UIParams getUIParams() {
        return mUIParams;
    }

    /**
     * Applies every styled value from UIParams. One textColor is used for the left, title and
     * right views alike.
     */
    private void initToolbarParams() {
        if (mUIParams == null) {
            return;
        }
        setStatusBarTintResource(mUIParams.statusBarTintResource);
        setToolbarBackground(mUIParams.toolbarBackground);
        setLeftViewTextColor(mUIParams.textColor);
        setToolbarTitleColor(mUIParams.textColor);
        setRightViewTextColor(mUIParams.textColor);
        setToolbarTitleSize(mUIParams.titleSize);
        setToolbarDividerColor(mUIParams.dividerColor);
    }


    /**
     * Falls back to the default back arrow when the subclass supplied no builder.
     */
    public void showBackButton() {
        UIParams uiParams = getUIParams();
        setBackButtonImage(uiParams != null ? uiParams.backButtonImage : R.mipmap.epassport_zygotekit_toolbar_back);
    }

    /**
     * Replaces everything inside the toolbar with the caller's view. The toolbar itself is kept,
     * so background, height and divider setters still work.
     */
    public void setToolbarView(View barView) {
        if (mToolbar == null) {
            return;
        }
        mLeftView = null;
        mTitleView = null;
        mRightView = null;
        mToolbar.removeAllViews();
        mToolbar.addView(barView);
    }

    public void setToolbarBackground(@ColorRes int colorRes) {
        if (mToolbar == null) {
            return;
        }
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * Converts dp to whole pixels with rounding. For example, 48 dp at density 3.0 gives 144.5,
     * which is truncated to 144 px. The fresh LayoutParams carry only width and height.
     */
    public void setToolbarHeight(int dp) {
        if (mToolbar == null) {
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int px = (int) (dp * dm.density + 0.5f);
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        px);
        mToolbar.setLayoutParams(lp);
    }

    public void setToolbarTitle(@StringRes int titleRes) {
        if (mTitleView != null) {
            mTitleView.setText(getString(titleRes));
        }
    }

    public void setToolbarTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setToolbarTitleColor(@ColorRes int colorRes) {
        if (mTitleView != null) {
            mTitleView.setTextColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /**
     * The size is read as sp, so it follows the user's font scale. Builder's default of 15 becomes
     * 15 sp.
     */
    public void setToolbarTitleSize(float size) {
        if (mTitleView != null) {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        if (mLeftView != null) {
            mLeftView.setOnClickListener(listener);
        }
    }

    public void setLeftViewText(@StringRes int textRes) {
        if (mLeftView != null) {
            mLeftView.setText(getString(textRes));
        }
    }

    public void setLeftViewTextColor(@ColorRes int leftViewColor) {
        if (mLeftView != null) {
            mLeftView.setTextColor(ContextCompat.getColor(this, leftViewColor));
        }
    }

    public void setLeftViewTextSize(int size) {
        if (mLeftView != null) {
            mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setLeftViewImage(@DrawableRes int imageRes) {
        if (mLeftView != null) {
            // setCompoundDrawablesWithIntrinsicBounds sizes the drawable itself, as for the back
            // button.
            mLeftView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, imageRes), null, null, null);
        }
    }

    /**
     * Besides drawing the icon on the left, this installs a click listener that finishes the
     * activity. It replaces any listener set through setLeftClickListener, and a later call to
     * that method replaces it in turn.
     */
    public void setBackButtonImage(@DrawableRes int imageRes) {
        if (mLeftView != null) {
            mLeftView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, imageRes), null, null, null);
            mLeftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void setRightClickListener(View.OnClickListener listener) {
        if (mRightView != null) {
            mRightView.setOnClickListener(listener);
        }
    }

    public void setRightViewText(@StringRes int textRes) {
        if (mRightView != null) {
            mRightView.setText(getString(textRes));
        }
    }

    public void setRightViewTextColor(@ColorRes int rightViewColor) {
        if (mRightView != null) {
            mRightView.setTextColor(ContextCompat.getColor(this, rightViewColor));
        }
    }

    public void setRightViewTextSize(int size) {
        if (mRightView != null) {
            mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * The drawable goes in the right-hand slot, so the icon appears after any text.
     */
    public void setRightViewImage(@DrawableRes int imageRes) {
        if (mRightView != null) {
            mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, imageRes), null);
        }
    }

    /**
     * mTintManager exists only after initContentView has run, so this and setStatusBarTintAlpha
     * depend on that call.
     */
    public void setStatusBarTintResource(int statusRes) {
        mTintManager.setStatusBarTintResource(statusRes);
    }

    public void setStatusBarTintAlpha(float alpha) {
        mTintManager.setStatusBarAlpha(alpha);
    }

    /**
     * The divider is only looked up together with the toolbar, so this guard on mToolbar also
     * covers mDivider. Setting a colour also makes the divider visible.
     */
    public void setToolbarDividerColor(@ColorRes int resId) {
        if (mToolbar == null) {
            return;
        }
        mDivider.setBackgroundColor(ContextCompat.getColor(this, resId));
        mDivider.setVisibility(View.VISIBLE);
    }

    public void hideToolbarDivider() {
        mDivider.setVisibility(View.GONE);
    }

    /**
     * Hook for subclasses to supply styling. It is read once inside initContentView, and returning
     * null keeps the layout's default look.
     */
    public UIParams.Builder builder() {
        return null;
    }

    /**
     * Holds a snapshot of styling values as colour, drawable or size numbers, copied from a
     * Builder at build time.
     */
    public static class UIParams {
        public int statusBarTintResource;
        public int toolbarBackground;
        public int rightViewColor;
        public int backButtonImage;
        public int dividerColor;
        public int titleSize;
        public int textColor;


        public UIParams(Builder builder) {
            this.statusBarTintResource = builder.statusBarTintResource;
            this.toolbarBackground = builder.toolbarBackground;
            this.rightViewColor = builder.rightViewColor;
            this.backButtonImage = builder.backButtonImage;
            this.textColor = builder.textColor;
            this.titleSize = builder.titleSize;
            this.dividerColor = builder.dividerColor;
        }


        public static class Builder {
            public int statusBarTintResource;
            public int toolbarBackground;
            public int rightViewColor;
            public int backButtonImage;
            public int dividerColor;
            public int titleSize;
            public int textColor;

            /**
             * Defaults mirror a light toolbar: white background, black text, the default back
             * arrow and a 15 sp title.
             */
            public Builder() {
                statusBarTintResource = R.color.epassport_status_bar_color;
                toolbarBackground = R.color.epassport_color_white;
                rightViewColor = R.color.epassport_color_white;
                backButtonImage = R.mipmap.epassport_zygotekit_toolbar_back;
                textColor = R.color.epassport_color_black;
                dividerColor = R.color.epassport_toolbar_divider_color;
                titleSize = 15;
            }

            public UIParams build() {
                return new UIParams(this);
            }

            /**
             * Returns this so calls can be chained before build().
             */
            public Builder setTitleSize(int titleSize) {
                this.titleSize = titleSize;
                return this;
            }

            public Builder setTextColor(@ColorRes int textColor) {
                this.textColor = textColor;
                return this;
            }

        }
    }
}

/*
 * A base activity for the image-picker screens that wraps the subclass layout in a shared toolbar
 * frame and exposes setters for the toolbar's title, left and right slots, divider and background.
 * A subclass calls initContentView first, which binds the toolbar view fields; every setter
 * afterwards checks those fields for null and does nothing when they were never bound. The left
 * and right slots each hold a text view and an icon view, and showing one hides the other.
 * mStateEnable follows the lifecycle so that callers can use isStateEnable to check whether the
 * activity is between start/resume and stop/save. Each method first asks PatchProxy whether to
 * hand the call to accessDispatch, and when it does, the method body is skipped.
 */
package com.meituan.doraemon.api.component.imagepicker.views;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public abstract class ImageToolbarActivity extends AppCompatActivity {

    /**
     * Passed to every PatchProxy.isSupport/accessDispatch pair below; when isSupport returns true,
     * accessDispatch handles the call and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The font scale that getResources forces, so sp sizes set on the toolbar render at a fixed
     * size whatever the system font setting.
     */
    public static final float DEFAULT_FONT_SCALE = 1.0f;
    public static final String TAG = "ImageToolbarActivity";
    /**
     * These view references stay null unless initContentView ran with showBack true, and
     * setToolbarView clears five of them, which is why the setters guard against null.
     */
    public Toolbar mToolbar;
    public TextView mLeftTextView;
    public ImageView mLeftIconView;
    public TextView mTitleView;
    public TextView mRightTextView;
    public ImageView mRightIconView;
    public View mDivider;
    /**
     * True between onStart/onResume and onSaveInstanceState/onStop; read through isStateEnable.
     */
    public boolean mStateEnable;
    public View toolbarLayoutParent;
    public View mRightIconViewFg;

    @Override
    public Resources getResources() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3091769)) {
            return (Resources) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3091769);
        }
        // The configuration is rewritten only when its fontScale differs, so repeated calls cost
        // only a comparison. For example, a system scale of 1.3 is reset to 1.0, and a 16sp title
        // then renders as 16dp.
        Resources res = super.getResources();
        if (res != null) {
            Configuration configuration = res.getConfiguration();
            if (configuration != null && configuration.fontScale != DEFAULT_FONT_SCALE) {
                configuration.fontScale = DEFAULT_FONT_SCALE;
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }
        }
        return res;
    }


    public void hideToolbarDivider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3540714)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3540714);
            return;
        }
        // The guard makes this a no-op before initContentView(…, true) or when the layout has no
        // divider.
        if (mDivider != null) {
            mDivider.setVisibility(View.GONE);
        }
    }


    public void initContentView(@LayoutRes int layoutResId, boolean showBack) {
        if (PatchProxy.isSupport(new Object[]{new Integer(layoutResId), new Byte(showBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3173554)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(layoutResId), new Byte(showBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3173554);
            return;
        }
        // The window feature has to be requested before any content is set, so this must run
        // before the setContentView call below.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // This goes through the overridden setContentView in this class, which inflates the layout
        // first.
        setContentView(com.meituan.android.paladin.a.d(R.layout.mc_api_image_base_toolbar));
        // When showBack is false, none of the toolbar fields are bound and they stay null, so
        // every toolbar setter silently does nothing; the subclass layout is still inflated below.
        if (showBack) {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbarLayoutParent = findViewById(R.id.toolbar_layout_parent);
            mLeftTextView = (TextView) findViewById(R.id.toolbar_left);
            mLeftIconView = (ImageView) findViewById(R.id.toolbar_left_icon);
            mTitleView = (TextView) findViewById(R.id.toolbar_text_title);
            mRightTextView = (TextView) findViewById(R.id.toolbar_right);
            mRightIconView = (ImageView) findViewById(R.id.toolbar_right_icon);
            mDivider = findViewById(R.id.divider);
            mRightIconViewFg = findViewById(R.id.toolbar_right_icon_fg);
            mToolbar.setVisibility(View.VISIBLE);
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.content_container);
        // attachToRoot is true, so the subclass layout's root layout params are resolved against
        // the LinearLayout content container.
        LayoutInflater.from(this).inflate(layoutResId, layout, true);
    }


    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14629956)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14629956);
            return;
        }
        // Set before super.onResume, so code that runs during resume already sees the enabled
        // state.
        mStateEnable = true;
        super.onResume();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, 14512012)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, 14512012);
            return;
        }
        // Cleared before the state is saved, so isStateEnable reports false from here until the
        // next onStart or onResume.
        mStateEnable = false;
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13502151)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13502151);
            return;
        }
        super.onStart();
        // Set after super.onStart, unlike onResume, which sets the flag first.
        mStateEnable = true;
    }


    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6374358)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6374358);
            return;
        }
        // Cleared before super.onStop, so work triggered during stopping already sees the disabled
        // state.
        mStateEnable = false;
        super.onStop();
    }


    public void setBackButtonImage(@DrawableRes int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, 16735055)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, 16735055);
            return;
        }
        // The left icon's click listener is replaced with one that calls onBackPressed, which
        // discards any listener set earlier through setLeftClickListener on that icon.
        if (mLeftIconView != null) {
            setLeftViewImage(id);
            mLeftIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageToolbarActivity.this.onBackPressed();
                }
            });
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.isSupport(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, 8602489)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, 8602489);
            return;
        }
        View view;
        // The layout is inflated with a null parent and then set as a View, so any layout_
        // attributes on its root are not resolved against a parent.
        if ((view = getLayoutInflater().inflate(layoutResID, null, false)) != null) {
            super.setContentView(view);
        } else {
            super.setContentView(layoutResID);
        }
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 9026214)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 9026214);
            return;
        }
        // Both the left text and the left icon get the same listener, so a tap works whichever one
        // is currently visible.
        if (mLeftTextView != null) {
            mLeftTextView.setOnClickListener(listener);
        }
        if (mLeftIconView != null) {
            mLeftIconView.setOnClickListener(listener);
        }
    }


    public void setLeftViewImage(@DrawableRes int drawId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(drawId)}, this, changeQuickRedirect, 12791441)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(drawId)}, this, changeQuickRedirect, 12791441);
            return;
        }
        if (mLeftIconView != null) {
            // The left slot shows either an icon or text: showing the icon hides the text view.
            mLeftIconView.setVisibility(View.VISIBLE);
            mLeftTextView.setVisibility(View.GONE);
            mLeftIconView.setImageResource(drawId);
        }
    }


    public void setLeftViewText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 7860094)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 7860094);
            return;
        }
        if (mLeftTextView != null) {
            // Showing the text hides the left icon, the reverse of setLeftViewImage.
            mLeftTextView.setVisibility(View.VISIBLE);
            mLeftIconView.setVisibility(View.GONE);
            mLeftTextView.setText(text);
        }
    }

    public void setLeftViewText(@StringRes int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, 12487688)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, 12487688);
            return;
        }
        // The string id is resolved here and passed to the String overload, which then switches
        // the slot to text.
        if (mLeftTextView != null) {
            setLeftViewText(getString(id));
        }
    }


    public void setLeftViewTextColor(@ColorRes int colorId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, 4321607)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, 4321607);
            return;
        }
        if (mLeftTextView != null) {
            mLeftTextView.setTextColor(ContextCompat.getColor(this, colorId));
        }
    }


    public void setLeftViewTextSize(int size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, 14399476)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, 14399476);
            return;
        }
        if (mLeftTextView != null) {
            // The size is read as sp. Because getResources pins fontScale to 1.0, a value of 15
            // gives the same size as 15dp.
            mLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }


    public void setRightClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 1639925)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 1639925);
            return;
        }
        if (mRightTextView != null) {
            mRightTextView.setOnClickListener(listener);
        }
        // The listener goes on the foreground view that sits with the right icon, not on
        // mRightIconView itself, so taps on the icon are caught by mRightIconViewFg.
        if (mRightIconViewFg != null) {
            mRightIconViewFg.setOnClickListener(listener);
        }
    }


    public void setRightViewImage(@DrawableRes int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, 628270)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, 628270);
            return;
        }
        if (mRightIconView != null) {
            // As on the left, the right slot shows either the icon or the text, never both.
            mRightIconView.setVisibility(View.VISIBLE);
            mRightTextView.setVisibility(View.GONE);
            mRightIconView.setImageResource(id);
        }
    }


    public void setRightViewText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 4326170)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 4326170);
            return;
        }
        if (mRightTextView != null) {
            mRightTextView.setVisibility(View.VISIBLE);
            mRightIconView.setVisibility(View.GONE);
            mRightTextView.setText(text);
        }
    }

    public void setRightViewText(@StringRes int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, 765418)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, 765418);
            return;
        }
        if (mRightTextView != null) {
            setRightViewText(getString(id));
        }
    }


    public void setRightViewTextColor(@ColorRes int colorId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, 9436707)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, 9436707);
            return;
        }
        if (mRightTextView != null) {
            mRightTextView.setTextColor(ContextCompat.getColor(this, colorId));
        }
    }


    public void setRightViewTextSize(int size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, 3292608)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, 3292608);
            return;
        }
        if (mRightTextView != null) {
            // Sp units, fixed to the pinned font scale just as in setLeftViewTextSize.
            mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }


    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, 15642027)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, 15642027);
            return;
        }
        // The window title is set through super, and the same text is copied into the custom title
        // view. title must be non-null because toString is called on it.
        super.setTitle(title);
        setToolbarTitle(title.toString());
    }

    @Override
    public void setTitle(int titleId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(titleId)}, this, changeQuickRedirect, 13555150)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(titleId)}, this, changeQuickRedirect, 13555150);
            return;
        }
        super.setTitle(titleId);
        // The int overload resolves the resource again through setToolbarTitle(int) rather than
        // reading back the window title.
        setToolbarTitle(titleId);
    }


    @Deprecated
    public void setToolbarBackground(@ColorRes int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, 16748512)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, 16748512);
            return;
        }
        if (mToolbar == null) {
            return;
        }
        mToolbar.setBackgroundColor(-1);
    }


    public void setToolbarBackgroundNew(@ColorRes int colorId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, 12953309)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, 12953309);
            return;
        }
        // The color is applied to toolbarLayoutParent, the container around the toolbar, rather
        // than to mToolbar. Both must have been bound by initContentView.
        if (mToolbar == null || toolbarLayoutParent == null) {
            return;
        }
        toolbarLayoutParent.setBackgroundColor(ContextCompat.getColor(this, colorId));
    }


    public void setToolbarDividerColor(@ColorRes int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, 11201346)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, 11201346);
            return;
        }
        if (mToolbar == null || mDivider == null) {
            return;
        }
        // Setting a color also makes the divider visible, which undoes an earlier
        // hideToolbarDivider or setToolbarDividerGone.
        mDivider.setBackgroundColor(ContextCompat.getColor(this, color));
        mDivider.setVisibility(View.VISIBLE);
    }


    public void setToolbarDividerGone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8407029)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8407029);
            return;
        }
        // Unlike hideToolbarDivider, this also needs mToolbar to be bound before it hides the
        // divider.
        if (mToolbar == null || mDivider == null) {
            return;
        }
        mDivider.setVisibility(View.GONE);
    }


    public void setToolbarHeight(int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(height)}, this, changeQuickRedirect, 1667338)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, changeQuickRedirect, 1667338);
            return;
        }
        if (mToolbar == null) {
            return;
        }

        // dp to px
        final int px = (int) (height * (getResources().getDisplayMetrics().density) + 0.5F);
        // The conversion rounds to the nearest pixel, e.g. 45dp at density 2.75 gives 123.75 + 0.5
        // = 124.25, which becomes 124px. The new params fix the width to MATCH_PARENT and drop any
        // earlier margins on the toolbar.
        LinearLayout.LayoutParams lpParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                px);
        mToolbar.setLayoutParams(lpParams);
    }


    public void setToolbarTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, 14457341)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, 14457341);
            return;
        }
        // A null check is needed because setToolbarView sets mTitleView to null, after which
        // titles no longer reach the toolbar.
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setToolbarTitle(@StringRes int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, 8337090)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, 8337090);
            return;
        }
        if (mTitleView != null) {
            mTitleView.setText(getString(id));
        }
    }


    @Deprecated
    public void setToolbarTitleColor(@ColorRes int colorId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, 3370595)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, 3370595);
            return;
        }
        if (mTitleView != null) {
            mTitleView.setTextColor(0xff333333);
        }
    }


    public void setToolbarTitleColorNew(@ColorRes int colorId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, 1691309)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, 1691309);
            return;
        }
        if (mTitleView != null) {
            mTitleView.setTextColor(ContextCompat.getColor(this, colorId));
        }
    }


    public void setToolbarTitleSize(float size) {
        if (PatchProxy.isSupport(new Object[]{new Float(size)}, this, changeQuickRedirect, 2883709)) {
            PatchProxy.accessDispatch(new Object[]{new Float(size)}, this, changeQuickRedirect, 2883709);
            return;
        }
        if (mTitleView != null) {
            // Sp units again; with fontScale pinned, setting 17 gives a fixed 17sp title
            // regardless of the device font setting.
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }


    public void setToolbarView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 11228442)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 11228442);
            return;
        }
        if (mToolbar == null) {
            return;
        }
        // These references are cleared because removeAllViews detaches the views they point to.
        // The text, icon and title setters become no-ops afterwards, while mDivider,
        // toolbarLayoutParent and mRightIconViewFg keep their references.
        mLeftTextView = null;
        mLeftIconView = null;
        mTitleView = null;
        mRightTextView = null;
        mRightIconView = null;
        mToolbar.removeAllViews();
        // The caller's view becomes the only child of the toolbar.
        mToolbar.addView(view);
    }


    @Deprecated
    public void setStatusBarTintResource(@ColorRes int color) {

    }


    public void setStatusBarTintAlpha(float v) {

    }


    public void showBackButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2738582)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2738582);
            return;
        }
        // Goes through setBackButtonImage, so the left slot switches to the back icon and a tap
        // calls onBackPressed.
        setBackButtonImage(com.meituan.android.paladin.a.d(R.drawable.mc_api_image_back_icon_selector));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatus(boolean on) {
        if (PatchProxy.isSupport(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5162832)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5162832);
            return;
        }
        // Any failure while reading or applying the window attributes is logged under TAG rather
        // than thrown to the caller.
        try {
            Window win = getWindow();
            // The flag change takes effect only once the modified params are passed back through
            // setAttributes below.
            WindowManager.LayoutParams winParams = win.getAttributes();
            // WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            final int bits = 0x04000000;
            // Only the single status-bar bit changes: OR sets it and AND with its complement
            // clears it, and every other window flag is kept.
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);

        } catch (Throwable t) {
            MCLog.codeLog(TAG, t);
        }
    }


    /**
     * Reads the lifecycle flag directly, with no PatchProxy check; it is false before the first
     * onStart.
     */
    public boolean isStateEnable() {
        return mStateEnable;
    }


    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3927834)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3927834);
            return;
        }

        try {
            // The framework back handling can throw in some states, for example once the instance
            // state has been saved, which the flag in onSaveInstanceState also tracks.
            super.onBackPressed();
        } catch (Exception e) {
            // failures while navigating back are ignored
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9020562)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9020562);
            return;
        }
        // No setup runs here; the toolbar is built only when a subclass calls initContentView.
        super.onCreate(savedInstanceState);
    }
}

/*
 * Base activity for image-picker screens. It puts a subclass layout inside a shared shell layout,
 * can look up the shell's toolbar views, and offers setters for the toolbar's left, title and
 * right slots, the divider, the status bar tint and the window's translucent-status flag. Toolbar
 * setters read the view fields that initContentView(layoutId, true) fills in. Until that call, or
 * after setToolbarView clears the slot fields, those setters do nothing because each one checks
 * its field for null first. The class also records whether the activity is between start and state
 * saving, and forces font scale 1.0 in every Resources object it returns.
 */
package com.meituan.doraemon.component.imagepicker.views;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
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
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.doraemon.R;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Description: 带有toolbar的Activity 基类
 */
public abstract class ImageToolbarActivity extends AppCompatActivity {

    /**
     * Log tag passed to MCLog.codeLog by the catch blocks that swallow inflation, window-flag and
     * tint failures.
     */
    private static final String TAG = "ImageToolbarActivity";
    /**
     * Font scale that getResources writes into the configuration, so sp sizes render as if the
     * system font size were the default.
     */
    private static final float DEFAULT_FONT_SCALE = 1.0f;

    /**
     * Static, so all instances share it. Each method passes it to PatchProxy.isSupport before
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps the activity title and the toolbar's title text in step. When there is no toolbar
     * title view, only the activity title changes.
     */
    @Override
    public void setTitle(CharSequence title) {
        // When PatchProxy.isSupport returns true, the call goes to PatchProxy.accessDispatch and
        // returns at once, so none of the body below runs. Every method in this class opens with
        // the same guard.
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "9f4072cb2f901c5f89e2a00ec4991bc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "9f4072cb2f901c5f89e2a00ec4991bc2");
            return;
        }
        super.setTitle(title);
        // The CharSequence is flattened with toString, so any styling spans are dropped from the
        // toolbar copy of the title.
        setToolbarTitle(title.toString());
    }

    /**
     * Resource-id variant. The id goes to super, and setToolbarTitle(int) resolves it with
     * getString only when a title view exists.
     */
    @Override
    public void setTitle(int titleId) {
        if (PatchProxy.isSupport(new Object[]{titleId}, this, changeQuickRedirect, false, "c487d41e83246d848f1266b0cf442c27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(titleId)}, this, changeQuickRedirect, false, "c487d41e83246d848f1266b0cf442c27");
            return;
        }
        super.setTitle(titleId);
        setToolbarTitle(titleId);
    }

    /**
     * Created only by enableTranslucentStatus on KITKAT and above, and left null if construction
     * throws. setStatusBarTintResourceNew does nothing while it is null.
     */
    private SystemBarTintManager mTintManager;
    /**
     * Assigned only on the hasToolbar path of initContentView. Several setters use a null value
     * here to mean the screen has no toolbar.
     */
    private Toolbar mToolbar;
    /**
     * The view that setToolbarBackgroundNew colours. The Toolbar itself is left alone by that
     * method.
     */
    private View toolbarLayoutParent;
    /**
     * The left text and left icon fields are assigned together and cleared together, so the left
     * setters can assume that if one is non-null the other is too.
     */
    private TextView mLeftTextView;
    private ImageView mLeftIconView;
    /**
     * Target of setToolbarTitle and the title colour and size setters. It is null without a
     * toolbar or after setToolbarView.
     */
    private TextView mTitleView;
    /**
     * The right text and right icon fields are paired like the left ones. The setters make one of
     * them VISIBLE and the other GONE.
     */
    private TextView mRightTextView;
    private ImageView mRightIconView;
    /**
     * Click target for the right icon. setRightClickListener attaches to this view rather than to
     * mRightIconView, and setToolbarView does not clear it.
     */
    private View mRightIconViewFg;
    /**
     * Divider drawn with the toolbar. Its colour and visibility are changed by the divider
     * setters.
     */
    private View mDivider;

    /**
     * Only delegates to super. Content is not set here, so a subclass must call initContentView
     * itself before using any toolbar setter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a3a975e8babc15697efcc6dacba269e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a3a975e8babc15697efcc6dacba269e5");
            return;
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置layout
     *
     * @param layoutId     layout id
     * @param hasToolbar 是否带有toolbar
     */
    public void initContentView(@LayoutRes int layoutId, boolean hasToolbar) {
        if (PatchProxy.isSupport(new Object[]{layoutId, new Byte(hasToolbar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a3791368e9fae1dfb51e5b707f2b066c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{layoutId, new Byte(hasToolbar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a3791368e9fae1dfb51e5b707f2b066c");
            return;
        }
        // The no-title feature must be requested before content is set, because window features
        // cannot be requested after setContentView. This call therefore has to stay ahead of the
        // next line.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Goes through this class's own setContentView override, so the shell layout gets the
        // inflate-then-fallback handling.
        setContentView(R.layout.mc_image_base_toolbar);
        // View lookups happen only when a toolbar is requested. With false, every toolbar field
        // stays null and all toolbar setters become no-ops.
        if (hasToolbar) {
            mToolbar = findViewById(R.id.toolbar);
            toolbarLayoutParent = findViewById(R.id.toolbar_layout_parent);
            mLeftTextView = findViewById(R.id.toolbar_left);
            mLeftIconView = findViewById(R.id.toolbar_left_icon);
            mTitleView = findViewById(R.id.toolbar_text_title);
            mRightTextView = findViewById(R.id.toolbar_right);
            mRightIconView = findViewById(R.id.toolbar_right_icon);
            mDivider = findViewById(R.id.divider);
            mRightIconViewFg = findViewById(R.id.toolbar_right_icon_fg);

            // The toolbar is made VISIBLE only on this path, after its child views have been
            // found.
            mToolbar.setVisibility(View.VISIBLE);
        }
        // The subclass layout is attached as a child of the shell's content_container
        // LinearLayout. Its root layout params are therefore generated against that container.
        LinearLayout containerLayout = findViewById(R.id.content_container);
        LayoutInflater.from(this).inflate(layoutId, containerLayout, true);
    }

    /**
     * Convenience form with no toolbar. The shell layout is still used; only the toolbar lookups
     * are skipped.
     */
    public void initContentView(@LayoutRes int layoutId) {
        if (PatchProxy.isSupport(new Object[]{layoutId}, this, changeQuickRedirect, false, "125f876d567eb3ebcaf3e817abbfd108", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(layoutId)}, this, changeQuickRedirect, false, "125f876d567eb3ebcaf3e817abbfd108");
            return;
        }
        initContentView(layoutId, false);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.isSupport(new Object[]{layoutResID}, this, changeQuickRedirect, false, "6eab4f65fe89c8ce43652830b7e86397", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{layoutResID}, this, changeQuickRedirect, false, "6eab4f65fe89c8ce43652830b7e86397");
            return;
        }
        // 先用activity的inflater inflate, 失败时退回默认实现
        View v = null;
        try {
            v = getLayoutInflater().inflate(layoutResID, null, false);
        } catch (Exception e) {
            MCLog.codeLog(TAG, e);
        }
        if (v != null) {
            super.setContentView(v);
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * 允许使用沉浸式状态栏, KITKAT以上支持.
     */
    public void enableTranslucentStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b1592a7cb0af0db97c1ce6cffa52745", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "5b1592a7cb0af0db97c1ce6cffa52745");
            return;
        }
        // 状态栏Tint需要启用沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // The translucent flag is set first, so it is already on the window when
                // SystemBarTintManager is constructed on the next line.
                setTranslucentStatus(true);
                mTintManager = new SystemBarTintManager(this);

                // 启用沉浸式状态栏设置, KITKAT以上自动启用沉浸式状态栏
                mTintManager.setStatusBarTintEnabled(true);
            } catch (Throwable throwable) {
                MCLog.codeLog(TAG, throwable);
            }
        }
    }

    /**
     * 禁止使用沉浸式状态栏, KITKAT以上支持.
     */
    public void disenableTranslucentStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccd023592ee9a14e63b65e5a5b2f9ef3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ccd023592ee9a14e63b65e5a5b2f9ef3");
            return;
        }
        // Only the window flag is cleared. mTintManager is kept, so setStatusBarTintResourceNew
        // still reaches the tint manager after this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(false);
        }
    }

    /**
     * 设置沉浸式状态栏, KITKAT以上支持.
     *
     * @param translucent {@code true} 启用沉浸式状态栏, {@code false} 禁用
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatus(boolean translucent) {
        if (PatchProxy.isSupport(new Object[]{new Byte(translucent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "df9f0442769b3ea63c1e643b8b604463", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(translucent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "df9f0442769b3ea63c1e643b8b604463");
            return;
        }
        try {
            Window window = getWindow();
            // Read-modify-write of the window attributes. OR-ing sets only the translucent-status
            // bit, and AND-ing with its complement clears only that bit, so every other flag stays
            // unchanged. setAttributes is needed to push the edited copy back to the window.
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (translucent) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            window.setAttributes(winParams);
        } catch (Throwable throwable) {
            MCLog.codeLog(TAG, throwable);
        }
    }

    /**
     * 空实现.
     */
    public void setStatusBarTintAlpha(float tintAlpha) {
    }

    /**
     * 空实现.
     */
    @Deprecated
    public void setStatusBarTintResource(int resId) {
    }

    /**
     * 显示toolbar内的返回键按钮
     */
    public void showBackButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d95bc3c060d06fe4a23c0f108f5a7b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0d95bc3c060d06fe4a23c0f108f5a7b3");
            return;
        }
        // Has a visible effect only when the left icon view exists, that is, after initContentView
        // with a toolbar and before setToolbarView.
        setBackButtonImage(R.drawable.mc_image_back_icon_selector);
    }

    /**
     * 使用自定义view取代toolbar内容
     *
     * @param toolbarView toolbar view
     */
    public void setToolbarView(View toolbarView) {
        if (PatchProxy.isSupport(new Object[]{toolbarView}, this, changeQuickRedirect, false, "e577c5292114d6af95d6cfb0efb8885f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{toolbarView}, this, changeQuickRedirect, false, "e577c5292114d6af95d6cfb0efb8885f");
            return;
        }
        // Without a toolbar there is nothing to replace, so the given view is not shown anywhere.
        if (mToolbar == null) {
            return;
        }
        // The slot references are cleared before the children are removed. After this, the title,
        // left and right setters stop touching the detached views. mDivider, toolbarLayoutParent
        // and mRightIconViewFg are not cleared.
        mLeftTextView = null;
        mLeftIconView = null;
        mTitleView = null;
        mRightTextView = null;
        mRightIconView = null;
        mToolbar.removeAllViews();
        // The custom view is added with the Toolbar's default layout params.
        mToolbar.addView(toolbarView);
    }

    /**
     * 设置Toolbar的背景为Color.WHITE, 参数未使用
     *
     * @param drawableResId 未使用
     */
    @Deprecated
    public void setToolbarBackground(@ColorRes int drawableResId) {
        if (PatchProxy.isSupport(new Object[]{drawableResId}, this, changeQuickRedirect, false, "7c6565c31c9dc545e0cef72c67ca6a13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(drawableResId)}, this, changeQuickRedirect, false, "7c6565c31c9dc545e0cef72c67ca6a13");
            return;
        }
        if (mToolbar == null) {
            return;
        }
        mToolbar.setBackgroundColor(Color.WHITE);
    }

    /**
     * toolbar背景color
     *
     * @param resId color id
     */
    public void setToolbarBackgroundNew(@ColorRes int resId) {
        if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, false, "3383a0f6a7ec0f624b8c5414523406ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "3383a0f6a7ec0f624b8c5414523406ba");
            return;
        }
        // Both references are checked, but the colour is applied only to the parent layout around
        // the toolbar. ContextCompat.getColor resolves the resource for the current theme.
        if (mToolbar == null || toolbarLayoutParent == null) {
            return;
        }
        toolbarLayoutParent.setBackgroundColor(ContextCompat.getColor(this, resId));
    }

    /**
     * 重新设置toolbar的高度
     *
     * @param height 单位 dp
     */
    public void setToolbarHeight(int height) {
        if (PatchProxy.isSupport(new Object[]{height}, this, changeQuickRedirect, false, "dfed23f0ce87138710f090c8b5787eeb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, "dfed23f0ce87138710f090c8b5787eeb");
            return;
        }
        if (mToolbar == null) {
            return;
        }
        // Converts dp to pixels with rounding. For example, 44 dp at density 3.0 gives 44 × 3.0 +
        // 0.5 = 132.5, which truncates to 132 px.
        float density = getResources().getDisplayMetrics().density;
        height = (int) (height * density + 0.5f);
        // A new LinearLayout.LayoutParams replaces the toolbar's params, so only a MATCH_PARENT
        // width and the computed height remain.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mToolbar.setLayoutParams(lp);
    }

    /**
     * 设置toolbar 标题栏
     *
     * @param leftViewId string res id
     */
    public void setToolbarTitle(@StringRes int leftViewId) {
        if (PatchProxy.isSupport(new Object[]{leftViewId}, this, changeQuickRedirect, false, "789901b1fc77f982d8fe234e45e062be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(leftViewId)}, this, changeQuickRedirect, false, "789901b1fc77f982d8fe234e45e062be");
            return;
        }
        // The string is resolved only when a title view exists, so an id is not looked up on
        // screens without a toolbar.
        if (mTitleView != null) {
            mTitleView.setText(getString(leftViewId));
        }
    }

    /**
     * 设置toolbar 标题栏
     */
    public void setToolbarTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "8a57d9bcfc66bf9a646998ed5feba27e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "8a57d9bcfc66bf9a646998ed5feba27e");
            return;
        }
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * 设置title颜色为#333333, 参数未使用
     *
     * @param colorResId 未使用
     */
    @Deprecated
    public void setToolbarTitleColor(@ColorRes int colorResId) {
        if (PatchProxy.isSupport(new Object[]{colorResId}, this, changeQuickRedirect, false, "0faedbf16511af9a7e5c9e913624963a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(colorResId)}, this, changeQuickRedirect, false, "0faedbf16511af9a7e5c9e913624963a");
            return;
        }
        // The colour is fixed as an ARGB literal with a fully opaque alpha byte.
        if (mTitleView != null) {
            mTitleView.setTextColor(0xff333333);
        }
    }

    /**
     * title 颜色
     *
     * @param resId color id
     */
    public void setToolbarTitleColorNew(@ColorRes int resId) {
        if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, false, "98e9569152c3120d5847672cc9ee75e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "98e9569152c3120d5847672cc9ee75e9");
            return;
        }
        if (mTitleView != null) {
            // ContextCompat.getColor resolves the resource against this activity's theme. This
            // works on API levels that lack the themed Resources.getColor.
            mTitleView.setTextColor(ContextCompat.getColor(this, resId));
        }
    }

    /**
     * 设置title字体大小
     *
     * @param size unit is sp
     */
    public void setToolbarTitleSize(float size) {
        if (PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, false, "1fd7418967987b96b487565ba3dc613e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(size)}, this, changeQuickRedirect, false, "1fd7418967987b96b487565ba3dc613e");
            return;
        }
        if (mTitleView != null) {
            // Because getResources pins fontScale to 1.0, sp matches dp here. For example, 18 sp
            // at density 2.0 renders as 36 px.
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }

    }

    /**
     * 设置左侧按钮点击事件
     *
     * @param listener click listener
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "6e20d64a6751661f59b31b88304dabc0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "6e20d64a6751661f59b31b88304dabc0");
            return;
        }
        // The listener goes on both the text view and the icon view, so whichever of the two is
        // visible responds.
        if (mLeftTextView != null) {
            mLeftTextView.setOnClickListener(listener);
        }
        if (mLeftIconView != null) {
            mLeftIconView.setOnClickListener(listener);
        }
    }

    /**
     * 设置左侧toolbar 标题栏
     *
     * @param leftViewId string res id
     */
    public void setLeftViewText(@StringRes int leftViewId) {
        if (PatchProxy.isSupport(new Object[]{leftViewId}, this, changeQuickRedirect, false, "6d658cb80bdfe5c1e6da93199fa640db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(leftViewId)}, this, changeQuickRedirect, false, "6d658cb80bdfe5c1e6da93199fa640db");
            return;
        }
        // The id is resolved and passed to the String overload, which also toggles visibility.
        if (mLeftTextView != null) {
            setLeftViewText(getString(leftViewId));
        }
    }

    /**
     * 设置左侧toolbar 标题栏
     *
     * @param leftViewStr the text string of the left toolbar item
     */
    public void setLeftViewText(String leftViewStr) {
        if (PatchProxy.isSupport(new Object[]{leftViewStr}, this, changeQuickRedirect, false, "77266a7c3aa33e9f451deb30be103d63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{leftViewStr}, this, changeQuickRedirect, false, "77266a7c3aa33e9f451deb30be103d63");
            return;
        }
        if (mLeftTextView != null) {
            // Text and icon share the left slot. Showing the text hides the icon with GONE, so the
            // icon takes no space.
            mLeftTextView.setVisibility(View.VISIBLE);
            mLeftIconView.setVisibility(View.GONE);
            mLeftTextView.setText(leftViewStr);
        }
    }

    /**
     * 左侧文字颜色
     *
     * @param resId color id
     */
    public void setLeftViewTextColor(@ColorRes int resId) {
        if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, false, "11e38ccc187fb0774fe4ed9df85d9558", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "11e38ccc187fb0774fe4ed9df85d9558");
            return;
        }
        // This changes only the colour. Visibility and text stay as they are.
        if (mLeftTextView != null) {
            mLeftTextView.setTextColor(ContextCompat.getColor(this, resId));
        }
    }

    /**
     * 设置左侧字体大小
     *
     * @param size 字体大小 unit is sp
     */
    public void setLeftViewTextSize(int size) {
        if (PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, false, "8153bcbabe41c60cee35ef997a146138", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, "8153bcbabe41c60cee35ef997a146138");
            return;
        }
        if (mLeftTextView != null) {
            // The int size is widened to float and interpreted as sp, so it is affected by the
            // pinned font scale in getResources.
            mLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * 设置左侧toolbar 图片
     *
     * @param leftViewId drawable res id
     */
    public void setLeftViewImage(@DrawableRes int leftViewId) {
        if (PatchProxy.isSupport(new Object[]{leftViewId}, this, changeQuickRedirect, false, "46973a1895613be6633144492d073683", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(leftViewId)}, this, changeQuickRedirect, false, "46973a1895613be6633144492d073683");
            return;
        }
        if (mLeftIconView != null) {
            // This mirrors setLeftViewText: the icon is shown and the left text is set to GONE.
            mLeftIconView.setVisibility(View.VISIBLE);
            mLeftTextView.setVisibility(View.GONE);
            mLeftIconView.setImageResource(leftViewId);
        }
    }

    /**
     * 设置返回键图片
     *
     * @param drawableId the drawable id of button image
     */
    public void setBackButtonImage(@DrawableRes int drawableId) {
        if (PatchProxy.isSupport(new Object[]{drawableId}, this, changeQuickRedirect, false, "c83238a3385cb828a31be6a7bfb4431b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(drawableId)}, this, changeQuickRedirect, false, "c83238a3385cb828a31be6a7bfb4431b");
            return;
        }
        if (mLeftIconView != null) {
            // The image is set first, which also switches the slot to icon mode. The click handler
            // that follows replaces any listener setLeftClickListener had put on the icon. Calling
            // setLeftClickListener afterwards in turn replaces the back behaviour.
            setLeftViewImage(drawableId);
            mLeftIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "dd38257366e15381bdbea892a2a535f7", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "dd38257366e15381bdbea892a2a535f7");
                        return;
                    }
                    // Goes through this class's onBackPressed override, so exceptions raised by
                    // the framework's back handling are caught there.
                    onBackPressed();
                }
            });
        }
    }

    /**
     * 设置右侧按钮点击事件
     *
     * @param listener click listener
     */
    public void setRightClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "5a6d639c2d0517ada06d88f7190afe4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "5a6d639c2d0517ada06d88f7190afe4b");
            return;
        }
        // Text clicks and icon clicks share the listener. The icon's click is taken by
        // mRightIconViewFg, so listeners set directly on mRightIconView are a separate path.
        if (mRightTextView != null) {
            mRightTextView.setOnClickListener(listener);
        }
        if (null != mRightIconViewFg) {
            mRightIconViewFg.setOnClickListener(listener);
        }
    }

    /**
     * 设置右侧toolbar 标题栏
     *
     * @param rightViewId string res id
     */
    public void setRightViewText(@StringRes int rightViewId) {
        if (PatchProxy.isSupport(new Object[]{rightViewId}, this, changeQuickRedirect, false, "0ade5c6ddb94871817cceeebb9d88d7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(rightViewId)}, this, changeQuickRedirect, false, "0ade5c6ddb94871817cceeebb9d88d7f");
            return;
        }
        // The id is resolved and passed to the String overload only when the right text view
        // exists.
        if (mRightTextView != null) {
            setRightViewText(getString(rightViewId));
        }
    }

    /**
     * 设置右侧toolbar 标题栏
     *
     * @param rightViewStr the text string of the right toolbar item
     */
    public void setRightViewText(String rightViewStr) {
        if (PatchProxy.isSupport(new Object[]{rightViewStr}, this, changeQuickRedirect, false, "be5c3912cc43998e8a802bad0a25ae95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rightViewStr}, this, changeQuickRedirect, false, "be5c3912cc43998e8a802bad0a25ae95");
            return;
        }
        if (mRightTextView != null) {
            // Showing the text hides the right icon. The right text view and right icon view are
            // set and cleared together, so the icon is non-null here.
            mRightTextView.setVisibility(View.VISIBLE);
            mRightIconView.setVisibility(View.GONE);
            mRightTextView.setText(rightViewStr);
        }
    }

    /**
     * 右侧文字颜色
     *
     * @param resId color id
     */
    public void setRightViewTextColor(@ColorRes int resId) {
        if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, false, "d1fb523e7f27abdd69f423f233964486", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "d1fb523e7f27abdd69f423f233964486");
            return;
        }
        // This changes the right text colour and nothing else.
        if (mRightTextView != null) {
            mRightTextView.setTextColor(ContextCompat.getColor(this, resId));
        }
    }

    /**
     * 设置右侧字体大小
     *
     * @param size 字体大小 unit is sp
     */
    public void setRightViewTextSize(int size) {
        if (PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, false, "a056f9bf9b06d1a74539a1d9ebce9897", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, "a056f9bf9b06d1a74539a1d9ebce9897");
            return;
        }
        // The int size is interpreted as sp, under the pinned font scale.
        if (mRightTextView != null) {
            mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * 设置右侧toolbar 图片
     *
     * @param rightViewId drawable res id
     */
    public void setRightViewImage(@DrawableRes int rightViewId) {
        if (PatchProxy.isSupport(new Object[]{rightViewId}, this, changeQuickRedirect, false, "0023117bd28b72f2c3bcf873157fa2b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(rightViewId)}, this, changeQuickRedirect, false, "0023117bd28b72f2c3bcf873157fa2b2");
            return;
        }
        if (mRightIconView != null) {
            // The icon is shown and the text is hidden, which is the reverse of setRightViewText.
            mRightIconView.setVisibility(View.VISIBLE);
            mRightTextView.setVisibility(View.GONE);
            mRightIconView.setImageResource(rightViewId);
        }
    }

    /**
     * 设置状态栏背景色
     *
     * @param resId color or drawable resource
     */
    public void setStatusBarTintResourceNew(int resId) {
        if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, false, "ec8a9eb13b94fae0729564eb34ec5f66", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "ec8a9eb13b94fae0729564eb34ec5f66");
            return;
        }
        // This takes effect only after enableTranslucentStatus has successfully created the tint
        // manager on KITKAT or above.
        if (mTintManager != null) {
            mTintManager.setStatusBarTintResource(resId);
        }
    }

    /**
     * 设置toolbar分割线的颜色
     *
     * @param resId color id
     */
    public void setToolbarDividerColor(@ColorRes int resId) {
        if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, false, "6f37119a0c839fee4c92d1fd907a7dce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "6f37119a0c839fee4c92d1fd907a7dce");
            return;
        }
        // Setting a colour also makes the divider VISIBLE, which undoes an earlier
        // setToolbarDividerGone or hideToolbarDivider.
        if (mToolbar == null || mDivider == null) {
            return;
        }
        mDivider.setBackgroundColor(ContextCompat.getColor(this, resId));
        mDivider.setVisibility(View.VISIBLE);
    }

    /**
     * 设置toolbar分割线不可见
     */
    public void setToolbarDividerGone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af02072ff61edb32ff98e2a08170e894", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "af02072ff61edb32ff98e2a08170e894");
            return;
        }
        // mDivider is found only together with mToolbar, and setToolbarView clears neither. This
        // therefore behaves like hideToolbarDivider.
        if (mToolbar == null || mDivider == null) {
            return;
        }
        mDivider.setVisibility(View.GONE);
    }

    /**
     * 隐藏toolbar分割线
     */
    public void hideToolbarDivider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54bfe7df833a8112eac9a1301fad2349", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "54bfe7df833a8112eac9a1301fad2349");
            return;
        }
        // This checks only the divider, without the toolbar check used by setToolbarDividerGone.
        if (mDivider != null) {
            mDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6173564210c9e645c6fe6cb63be28241", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6173564210c9e645c6fe6cb63be28241");
            return;
        }
        // Any Exception from the framework back handling is logged and swallowed, so the activity
        // stays open instead of crashing. One example is the IllegalStateException that fragment
        // state can raise after instance state has been saved.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            Log.e("", "", e);
        }
    }

    /**
     * True from onStart or onResume until onSaveInstanceState or onStop. The initial value is
     * false, so it reads false before the first onStart.
     */
    private boolean mStateEnable;

    public boolean isStateEnable() {
        return this.mStateEnable;
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb3832ef249490b54c0b176c3faa783e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "eb3832ef249490b54c0b176c3faa783e");
            return;
        }
        // Cleared before super, so the flag already reads false while the framework stops the
        // activity.
        this.mStateEnable = false;
        super.onStop();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "104a9f96a5e69a6ec9b9249e2e04fa10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "104a9f96a5e69a6ec9b9249e2e04fa10");
            return;
        }
        // Set after super returns, so the flag turns true only once the framework has finished
        // starting the activity.
        super.onStart();
        this.mStateEnable = true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c87633c03b2bf41ab96ae56c2dfab08d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c87633c03b2bf41ab96ae56c2dfab08d");
            return;
        }
        // Set again on resume, which restores true after an onSaveInstanceState that was not
        // followed by onStop.
        this.mStateEnable = true;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "0b38263a292efbde66dbbc7fa4b8edb4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "0b38263a292efbde66dbbc7fa4b8edb4");
            return;
        }
        // Cleared before super saves state, so isStateEnable reports false from this point on.
        this.mStateEnable = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public Resources getResources() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14bc280f33a4022a8b63599470150119", 4611686018427387904L)) {
            return (Resources) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "14bc280f33a4022a8b63599470150119");
        } else {
            // The framework's Resources object is changed in place, so other users of the same
            // object also see the pinned font scale.
            Resources resources = super.getResources();
            if (resources != null) {
                Configuration configuration = resources.getConfiguration();
                // The configuration is rewritten only when the scale differs, which avoids an
                // update on every call. For example, a user setting of 1.3 is reset to 1.0, and a
                // 16 sp title then renders at 16 dp.
                if (configuration != null && configuration.fontScale != DEFAULT_FONT_SCALE) {
                    configuration.fontScale = DEFAULT_FONT_SCALE;
                    // updateConfiguration applies the edited configuration together with the
                    // current display metrics, so later sp conversions use the new scale.
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
            }
            return resources;
        }
    }
}

/*
 * Shows a password field with up to two trailing icons: a clear icon while there is text, and an
 * eye icon that switches between masked and plain input. getIcons rebuilds the shared icons list
 * from the enabled state, the text and the two show flags. computeIconSizes and
 * computeIconListeners then build arrays parallel to that list by matching each drawable by
 * identity, and all three arrays go to the inherited setDrawables. That rebuild runs at init,
 * after every text change, on focus change and from the public setters. Icon clicks reach the two
 * proxy listeners, which hand off to a caller's listener or fall back to clearing the text or
 * flipping showPassword.
 */
package com.meituan.epassport.widgets.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

/**
 * 能够显示/隐藏密码的edittext
 */
public class PasswordInputEditText extends MultipleDrawableEditText {

    static {
        com.meituan.android.paladin.b.a("141ff5d9c16964f41e00b6d31b5c879f");
    }

    /**
     * Reused by every getIcons call, which clears it first; onFocusChanged also removes the clear
     * icon from it directly.
     */
    private ArrayList<Drawable> icons; //存储显示的icons
    private boolean showClearIcon;      //是否显示清除icon
    private boolean showEyeIcon;    //是否显示眼睛icon
    /**
     * Caller-supplied handlers; when they are null the proxies fall back to their built-in
     * behaviour.
     */
    private View.OnClickListener clearIconListener;
    private View.OnClickListener shownIconListener;
    /**
     * The proxy instances actually handed to setDrawables; they must exist before
     * computeIconListeners runs, or the icons get null listeners.
     */
    private View.OnClickListener clearClickListener;
    private View.OnClickListener shownClickListener;

    private Drawable clearIcon;//清除icon
    private int clearIconWidth;
    private int clearIconHeight;
    private int shownIconWidth;
    private int shownIconHeight;

    protected Drawable openEyeIcon;//开眼睛icon
    private Drawable closeEyeIcon;//闭眼睛icon
    protected boolean showPassword; //密码是否显示

    /**
     * Size defaults and both show flags are set before initAttributes, which may overwrite the
     * sizes from XML and then builds the first icon set from these flags.
     */
    public PasswordInputEditText(Context context) {
        super(context);
        clearIconWidth = defaultDrawableSize;
        clearIconHeight = defaultDrawableSize;
        shownIconWidth = defaultDrawableSize;
        shownIconHeight = defaultDrawableSize;
        showClearIcon = true;
        showEyeIcon = true;
        initAttributes(null);
    }

    public PasswordInputEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        clearIconWidth = defaultDrawableSize;
        clearIconHeight = defaultDrawableSize;
        shownIconWidth = defaultDrawableSize;
        shownIconHeight = defaultDrawableSize;
        showClearIcon = true;
        showEyeIcon = true;
        initAttributes(attrs);
    }

    public PasswordInputEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIconWidth = defaultDrawableSize;
        clearIconHeight = defaultDrawableSize;
        shownIconWidth = defaultDrawableSize;
        shownIconHeight = defaultDrawableSize;
        showClearIcon = true;
        showEyeIcon = true;
        initAttributes(attrs);
    }

    /**
     * set clear icon's click listener
     *
     * @param listener
     */
    public void setOnClearIconClickListener(View.OnClickListener listener) {
        clearIconListener = listener;
    }

    // set eye icon 's click listener
    public void setOnShownIconClickListener(View.OnClickListener listener) {
        shownIconListener = listener;
    }

    /**
     * init attrs
     *
     * @param attrs
     */
    private void initAttributes(AttributeSet attrs) {
        if (null != attrs) {
            // TypedArray indices follow the order of this array: 0 clear height, 1 clear width, 2
            // eye height, 3 eye width, 4 initial plain-text flag; a missing size keeps
            // defaultDrawableSize.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, new int[]{
                    R.attr.piet_iconClearHeight,
                    R.attr.piet_iconClearWidth,
                    R.attr.piet_iconShownHeight,
                    R.attr.piet_iconShownWidth,
                    R.attr.piet_isShownText,
            });
            clearIconWidth = typedArray.getDimensionPixelSize(1, defaultDrawableSize);
            clearIconHeight = typedArray.getDimensionPixelSize(0, defaultDrawableSize);
            shownIconWidth = typedArray.getDimensionPixelSize(3, defaultDrawableSize);
            shownIconHeight = typedArray.getDimensionPixelSize(2, defaultDrawableSize);
            showPassword = typedArray.getBoolean(4, false);
            typedArray.recycle();
        }
        // These instances are what getIcons adds and what the compute methods compare against with
        // ==, so replacing one later changes which drawable is matched.
        clearIcon = getContext().getResources().getDrawable(com.meituan.android.paladin.b.a(R.drawable.epassport_selector_clear_text));
        closeEyeIcon = getContext().getResources().getDrawable(com.meituan.android.paladin.b.a(R.drawable.epassport_pretty_close_eye_icon));
        openEyeIcon = getContext().getResources().getDrawable(com.meituan.android.paladin.b.a(R.drawable.epassport_pretty_open_eye_icon));

        Drawable[] icons = getIcons();
        clearClickListener = new ClearIconClickProxy();
        shownClickListener = new ShownIconClickProxy();
        setDrawables(icons, computeIconSizes(icons), computeIconListeners(icons));
        // isToggle is true so the initial input type is applied even if the view starts disabled.
        setPasswordShown(showPassword, true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilding after each edit makes the clear icon appear when text goes from empty
                // to non-empty and vanish when it is emptied again.
                Drawable[] icons = getIconsOf(PasswordInputEditText.this);
                setDrawables(
                        icons,
                        getIconSizesOf(PasswordInputEditText.this, icons),
                        getIconListenersOf(PasswordInputEditText.this, icons));
            }
        });
    }

    /**
     * set password visibility
     * 设置密码的显示状态
     *
     * @param displayFlag 是否以明文显示密码
     * @param isToggle    为 true 时即使控件不可用也会设置
     */
    public void setPasswordShown(boolean displayFlag, boolean isToggle) {
        // A disabled view ignores user toggles; only callers passing isToggle, such as init,
        // bypass this.
        if (!isEnabled() && !isToggle) {
            return;
        }
        // Only the input type changes here; showPassword and the icons are left to the caller.
        if (displayFlag) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//修改为显示文本密码
        } else {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//修改为显示密文
        }
        //输入框光标置于文末
        Editable etable = getText();
        // Changing the input type can move the caret, so it is put back at the end; empty text is
        // skipped since there is nothing to select.
        if (!TextUtils.isEmpty(etable)) {
            Selection.setSelection(etable, etable.length());
        }
    }

    /**
     * 获取显示的icons
     *
     * @return
     */
    private Drawable[] getIcons() {
        if (icons == null) {
            icons = new ArrayList<>();
        }
        icons.clear();
        // A disabled field shows no icons at all, which also leaves it with no clickable icon
        // targets.
        if (!isEnabled()) {
            return icons.toArray(new Drawable[0]);
        }
        // Order is clear icon first, then eye. For example, enabled with text "ab", both flags on
        // and showPassword false gives [clearIcon, closeEyeIcon]; with empty text it gives just
        // [closeEyeIcon].
        if (!TextUtils.isEmpty(getText().toString()) && showClearIcon) {
            icons.add(clearIcon);
        }
        if (showEyeIcon) {
            if (showPassword) {
                icons.add(openEyeIcon);
            } else {
                icons.add(closeEyeIcon);
            }
        }
        return icons.toArray(new Drawable[icons.size()]);
    }

    /**
     * 计算 drawables 的 sizes
     *
     * @param drawables
     * @return
     */
    private int[][] computeIconSizes(Drawable[] drawables) {
        // Null rather than an empty array is returned when there are no icons, matching
        // computeIconListeners.
        if (drawables == null || drawables.length <= 0) {
            return null;
        }
        int[][] drawableSizes = new int[drawables.length][];
        for (int index = 0; index < drawables.length; index++) {
            Drawable drawable = drawables[index];
            drawableSizes[index] = new int[2];
            // Matching is by reference, so a different instance falls to the intrinsic-size
            // branch. For example, with XML clear width 20px and height 24px, a clearIcon entry
            // becomes {20, 24}.
            if (drawable == clearIcon) {
                drawableSizes[index][0] = clearIconWidth;
                drawableSizes[index][1] = clearIconHeight;
            } else if (drawable == closeEyeIcon || drawable == openEyeIcon) {
                drawableSizes[index][0] = shownIconWidth;
                drawableSizes[index][1] = shownIconHeight;
            } else {
                drawableSizes[index][0] = drawable.getIntrinsicWidth();
                drawableSizes[index][1] = drawable.getIntrinsicHeight();
            }
        }
        return drawableSizes;
    }

    /**
     * 获取 drawables 的 listeners
     *
     * @param drawables
     * @return
     */
    private View.OnClickListener[] computeIconListeners(Drawable[] drawables) {
        if (drawables == null || drawables.length <= 0) {
            return null;
        }
        // Each slot lines up with the same index of drawables; unknown drawables get null, so
        // clicking them does nothing here.
        View.OnClickListener[] listeners = new View.OnClickListener[drawables.length];
        for (int index = 0; index < drawables.length; index++) {
            Drawable drawable = drawables[index];
            if (drawable == clearIcon) {
                listeners[index] = clearClickListener;
            } else if (drawable == closeEyeIcon || drawable == openEyeIcon) {
                listeners[index] = shownClickListener;
            } else {
                listeners[index] = null;
            }
        }
        return listeners;
    }

    /**
     * 是否显示清除图标
     *
     * @param showCearIcon
     */
    public void setShowClearIcon(boolean showCearIcon) {
        // The rebuild runs only on an actual change, so repeated calls with the same value do no
        // work.
        if (showClearIcon != showCearIcon) {
            showClearIcon = showCearIcon;
            Drawable[] icons = getIcons();
            this.setDrawables(icons, computeIconSizes(icons), computeIconListeners(icons));
        }
    }

    /**
     * 是否显示眼睛图标
     *
     * @param showEyeIcon
     */
    public void setShowEyeIcon(boolean showEyeIcon) {
        if (this.showEyeIcon != showEyeIcon) {
            this.showEyeIcon = showEyeIcon;
            Drawable[] icons = getIcons();
            this.setDrawables(icons, computeIconSizes(icons), computeIconListeners(icons));
        }
    }

    /**
     * 重新计算并设置显示的图标
     */
    public void updatePadding() {
        // Public hook to redo the icon layout after state such as showPassword or openEyeIcon has
        // been changed directly.
        Drawable[] icons = getIcons();
        this.setDrawables(icons, computeIconSizes(icons), computeIconListeners(icons));
    }

    /**
     * The constructor is private, so only the outer class creates the instance kept in
     * clearClickListener.
     */
    public class ClearIconClickProxy implements View.OnClickListener {

        private ClearIconClickProxy() {
        }

        @Override
        public void onClick(View view) {
            if (!isEnabled()) {
                return;
            }
            // A caller's listener replaces the default entirely; the default setText("") triggers
            // afterTextChanged, which drops the clear icon.
            if (null != clearIconListener) {
                clearIconListener.onClick(view);
            } else {
                setText("");
            }
        }
    }

    public class ShownIconClickProxy implements View.OnClickListener {

        private ShownIconClickProxy() {
        }

        @Override
        public void onClick(View view) {
            // The custom listener is used only while enabled. Otherwise the built-in toggle flips
            // showPassword while enabled; a disabled view ignores the click and keeps its state.
            if (null != shownIconListener && isEnabled()) {
                shownIconListener.onClick(view);
            } else if (isEnabled()) {
                // The field is flipped first so the input type matches it; the eye drawable itself
                // is only re-picked from showPassword when the icons are next rebuilt.
                showPassword = !showPassword;
                setPasswordShown(showPassword, false);
            }
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction,
                               Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // getIcons refills this.icons, so the removal below edits that fresh list and the local
        // array is regenerated from it. For example, [clearIcon, closeEyeIcon] becomes
        // [closeEyeIcon] on losing focus.
        Drawable[] icons = getIcons();
        // 失去焦点时不显示清除图标
        if (!focused && this.icons.contains(clearIcon)) {
            this.icons.remove(clearIcon);
            icons = this.icons.toArray(new Drawable[this.icons.size()]);
        }
        this.setDrawables(icons, computeIconSizes(icons), computeIconListeners(icons));
    }

    /**
     * Static accessors let code such as the anonymous TextWatcher above reach the private icon
     * methods on a given instance.
     */
    public static Drawable[] getIconsOf(PasswordInputEditText thiz) {
        return thiz.getIcons();
    }

    public static int[][] getIconSizesOf(PasswordInputEditText thiz, Drawable[] icons) {
        return thiz.computeIconSizes(icons);
    }

    /**
     * Returns the caller-supplied listener, not the proxy passed to setDrawables; it is null if
     * none was set.
     */
    public static View.OnClickListener getClearIconListener(PasswordInputEditText thiz) {
        return thiz.clearIconListener;
    }

    public static View.OnClickListener[] getIconListenersOf(PasswordInputEditText thiz, Drawable[] icons) {
        return thiz.computeIconListeners(icons);
    }

    public static View.OnClickListener getShownIconListener(PasswordInputEditText thiz) {
        return thiz.shownIconListener;
    }
}

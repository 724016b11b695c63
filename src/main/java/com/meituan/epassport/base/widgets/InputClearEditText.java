/*
 * Turns an editable text field into one that shows a clear icon at its right edge while it holds
 * text, is enabled, and (after its first focus change) has focus. Each constructor seeds the icon
 * size with the inherited default and calls readAttributes, which loads the size and icon, sets
 * the first icon set through setRightDrawables and registers a text watcher. From then on, text
 * edits and focus changes both rebuild the set through getIcons, computeIconSizes and
 * computeIconListeners, whose arrays stay index-aligned with the icon array. A tap on the clear
 * icon goes to ClearIconClickListener, which either defers to a caller-set listener or empties the
 * text.
 */
package com.meituan.epassport.base.widgets;

import android.view.Gravity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

public class InputClearEditText extends MultipleDrawableEditText {
    /**
     * Read by the PatchProxy checks in this class's own methods; the anonymous watcher and
     * ClearIconClickListener each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pixel size used for the clear icon; starts at the inherited defaultDrawableSize and may be
     * replaced from XML in readAttributes.
     */
    private int iconWidth;
    private int iconHeight;
    private Drawable clearIcon;
    private View.OnClickListener defaultClearListener;
    /**
     * Scratch list reused by getIcons on every call; it is cleared first, so earlier results never
     * carry over.
     */
    private ArrayList<Drawable> visibleIcons;
    /**
     * Optional caller hook; when set, tapping the clear icon calls it instead of clearing the
     * text.
     */
    private View.OnClickListener clearIconClickListener;
    /**
     * False until the first onFocusChanged; while false, text changes show the icon regardless of
     * focus, so text set in code before the field has ever gained or lost focus still gets a clear
     * icon.
     */
    private boolean focusChangedOnce;

    static {
        com.meituan.android.paladin.b.a("1de4f8129f76f097995bdbbca62f878b");
    }

    public InputClearEditText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d9c25784803db67b528514811e3d8f86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d9c25784803db67b528514811e3d8f86");
            return;
        }
        // Defaults are set before readAttributes so a missing attribute falls back to
        // defaultDrawableSize. If PatchProxy takes the call, these lines are skipped.
        this.iconWidth = defaultDrawableSize;
        this.iconHeight = defaultDrawableSize;
        readAttributes(null);
    }

    public InputClearEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e05ed76e7486a6481a261e6ab4070787", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e05ed76e7486a6481a261e6ab4070787");
            return;
        }
        this.iconWidth = defaultDrawableSize;
        this.iconHeight = defaultDrawableSize;
        readAttributes(attrs);
    }

    public InputClearEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "bd55200ea7fa309020d4d41fd096f420", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "bd55200ea7fa309020d4d41fd096f420");
            return;
        }
        this.iconWidth = defaultDrawableSize;
        this.iconHeight = defaultDrawableSize;
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect, false, "2504e0821696a8a35b8e11d58eaefbd0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{attrs}, this, changeQuickRedirect, false, "2504e0821696a8a35b8e11d58eaefbd0");
            return;
        }
        // With no attributes, as from the one-argument constructor, the defaults already assigned
        // stay in place.
        if (attrs != null) {
            // Indices into the TypedArray follow the order of this int array, 0 for ep_iconHeight
            // and 1 for ep_iconWidth, which is why width is read from 1 and height from 0 below.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, new int[]{R.attr.ep_iconHeight, R.attr.ep_iconWidth});
            this.iconWidth = ta.getDimensionPixelSize(1, defaultDrawableSize);
            this.iconHeight = ta.getDimensionPixelSize(0, defaultDrawableSize);
            ta.recycle();
        }
        // computeIconSizes and computeIconListeners recognise this drawable by reference, so
        // getIcons must hand out this same instance.
        this.clearIcon = getContext().getResources().getDrawable(com.meituan.android.paladin.b.a(R.drawable.epassport_selector_clear_text));
        // Built once and shared; it reads clearIconClickListener at click time, so a listener set
        // later still takes effect.
        this.defaultClearListener = new ClearIconClickListener();
        Drawable[] icons = getIcons();
        // First layout of the right-side icons, reflecting whatever text the view holds at
        // construction, before any focus change has been seen.
        setRightDrawables(icons, computeIconSizes(icons), Gravity.CENTER_VERTICAL, defaultPadding, defaultSpace, computeIconListeners(icons));
        // Show or hide the clear icon whenever the text changes
        addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "1dfa47d8c0b050c79e0e80462dc90f2f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "1dfa47d8c0b050c79e0e80462dc90f2f");
                    return;
                }
                // Example: text set while focus has never changed still gets the clear icon; once
                // focus has changed and the field is unfocused, an empty array is passed, so
                // nothing shows even with text present.
                Drawable[] currentIcons = (!InputClearEditText.this.focusChangedOnce || InputClearEditText.this.isFocused()) ? InputClearEditText.this.getIcons() : new Drawable[0];
                InputClearEditText.this.setRightDrawables(currentIcons, InputClearEditText.this.computeIconSizes(currentIcons), Gravity.CENTER_VERTICAL, defaultPadding, defaultSpace, InputClearEditText.this.computeIconListeners(currentIcons));
            }
        });
    }

    /**
     * Replaces the hook; passing null restores the default of clearing the text.
     */
    public void setOnClearIconClickListener(View.OnClickListener clearIconClickListener) {
        this.clearIconClickListener = clearIconClickListener;
    }

    /**
     * Returns a new array holding the clear icon when the text is non-empty and the view is
     * enabled, otherwise a zero-length array; it reflects state at the moment of the call only.
     */
    private Drawable[] getIcons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16030b736356207a0115b90e8045d4a1", 4611686018427387904L)) {
            return (Drawable[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16030b736356207a0115b90e8045d4a1");
        }
        if (this.visibleIcons == null) {
            this.visibleIcons = new ArrayList<>();
        }
        this.visibleIcons.clear();
        // A disabled field gets no clear icon even when it holds text.
        if (!TextUtils.isEmpty(getText().toString()) && isEnabled()) {
            this.visibleIcons.add(this.clearIcon);
        }
        Drawable[] icons = new Drawable[this.visibleIcons.size()];
        return this.visibleIcons.toArray(icons);
    }

    private int[][] computeIconSizes(Drawable[] icons) {
        if (PatchProxy.isSupport(new Object[]{icons}, this, changeQuickRedirect, false, "fdb74965236f64af62857e1fa81e2e52", 4611686018427387904L)) {
            return (int[][]) PatchProxy.accessDispatch(new Object[]{icons}, this, changeQuickRedirect, false, "fdb74965236f64af62857e1fa81e2e52");
        }
        // A null or empty icon array yields null rather than an empty array, so setRightDrawables
        // gets null sizes and null listeners whenever no icon is shown.
        if (icons == null || icons.length <= 0) {
            return null;
        }
        int[][] sizes = new int[icons.length][];
        for (int i = 0; i < icons.length; i++) {
            Drawable icon = icons[i];
            sizes[i] = new int[2];
            // The clear icon takes the configured size; any other drawable would use its intrinsic
            // size, so a 24x24 drawable would give {24, 24}.
            if (icon == this.clearIcon) {
                sizes[i][0] = this.iconWidth;
                sizes[i][1] = this.iconHeight;
            } else {
                sizes[i][0] = icon.getIntrinsicWidth();
                sizes[i][1] = icon.getIntrinsicHeight();
            }
        }
        return sizes;
    }

    /**
     * Returns null on null or empty input, matching computeIconSizes.
     */
    private View.OnClickListener[] computeIconListeners(Drawable[] icons) {
        if (PatchProxy.isSupport(new Object[]{icons}, this, changeQuickRedirect, false, "0fadf9b2fe973f9595e007c14089463c", 4611686018427387904L)) {
            return (View.OnClickListener[]) PatchProxy.accessDispatch(new Object[]{icons}, this, changeQuickRedirect, false, "0fadf9b2fe973f9595e007c14089463c");
        } else if (icons == null || icons.length <= 0) {
            return null;
        } else {
            View.OnClickListener[] listeners = new View.OnClickListener[icons.length];
            for (int i = 0; i < icons.length; i++) {
                // Only the clear icon gets a listener; other slots are left null.
                if (icons[i] == this.clearIcon) {
                    listeners[i] = this.defaultClearListener;
                } else {
                    listeners[i] = null;
                }
            }
            return listeners;
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (!PatchProxy.isSupport(new Object[]{new Byte(focused ? (byte) 1 : 0), new Integer(direction), previouslyFocusedRect}, this, changeQuickRedirect, false, "dc778e92f0b95cfc21aa018f0ed30240", 4611686018427387904L)) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
            // Set after super, so from now on afterTextChanged also requires focus before showing
            // the icon.
            this.focusChangedOnce = true;
            // Icons are only shown while the field has focus
            Drawable[] icons = focused ? getIcons() : new Drawable[0];
            setRightDrawables(icons, computeIconSizes(icons), Gravity.CENTER_VERTICAL, defaultPadding, defaultSpace, computeIconListeners(icons));
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Byte(focused ? (byte) 1 : 0), new Integer(direction), previouslyFocusedRect}, this, changeQuickRedirect, false, "dc778e92f0b95cfc21aa018f0ed30240");
    }

    /**
     * Click handler for the clear icon; its constructor is private, so only this class creates it,
     * and one instance is shared through defaultClearListener.
     */
    public class ClearIconClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ClearIconClickListener() {
            if (PatchProxy.isSupport(new Object[]{InputClearEditText.this}, this, changeQuickRedirect, false, "23fd63ea0f8fd4b35c3976506e51d786", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{InputClearEditText.this}, this, changeQuickRedirect, false, "23fd63ea0f8fd4b35c3976506e51d786");
            }
        }

        @Override
        public void onClick(View v) {
            if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "aaeda50e78634607eaa4618b226a862c", 4611686018427387904L)) {
                // A caller-set listener takes over completely: the text is left as is unless that
                // listener changes it.
                if (InputClearEditText.this.clearIconClickListener != null) {
                    InputClearEditText.this.clearIconClickListener.onClick(v);
                } else {
                    // Clearing fires afterTextChanged, which sees empty text and removes the icon;
                    // tapping the icon on "abc" leaves an empty field with no icon.
                    InputClearEditText.this.setText("");
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "aaeda50e78634607eaa4618b226a862c");
            }
        }
    }
}

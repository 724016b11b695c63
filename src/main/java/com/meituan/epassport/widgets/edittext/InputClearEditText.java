/*
 * An EditText that shows a clear icon, through the parent's setDrawables, while it holds text and
 * is enabled, and drops the icon when focus is lost. Each refresh builds the icon array with
 * getIcons, then matching size and listener arrays keyed by identity with clearIcon, and passes
 * all three to setDrawables. Refreshes run at construction, after every text change and on every
 * focus change. Clicks on the icon go through a proxy that defers to any listener given to
 * setOnClearIconClickListener.
 */
package com.meituan.epassport.widgets.edittext;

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

import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

public class InputClearEditText extends MultipleDrawableEditText {
    private Drawable clearIcon;
    private View.OnClickListener clearListenerProxy;
    private ArrayList<Drawable> icons;
    private View.OnClickListener clearIconClickListener;
    private int iconWidth;
    private int iconHeight;
    /**
     * Stays false until the first focus change; while false, text edits show the icon even when
     * the view is not focused.
     */
    private boolean focusChangedOnce;

    public InputClearEditText(Context context) {
        super(context);

        // initAttributes leaves the sizes untouched when given null, so these assignments are what
        // set them for this constructor.
        iconWidth = defaultDrawableSize;
        iconHeight = defaultDrawableSize;

        initAttributes(null);
    }

    public InputClearEditText(Context context, @Nullable AttributeSet attr) {
        super(context, attr);

        iconWidth = defaultDrawableSize;
        iconHeight = defaultDrawableSize;

        initAttributes(attr);
    }

    public InputClearEditText(Context context, @Nullable AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

        iconWidth = defaultDrawableSize;
        iconHeight = defaultDrawableSize;

        initAttributes(attr);

    }

    private void initAttributes(AttributeSet attr) {
        if (attr != null) {
            TypedArray array = getContext().obtainStyledAttributes(attr, new int[]{
                    R.attr.icet_iconHeight, R.attr.icet_iconWidth
            });

            // Indices follow the order of the attribute array above: height is at 0 and width is
            // at 1.
            iconWidth = array.getDimensionPixelSize(1, defaultDrawableSize);
            iconHeight = array.getDimensionPixelSize(0, defaultDrawableSize);
            array.recycle();
        }

        // Must be loaded before getIcons runs below, because the size and listener arrays pick out
        // this exact instance by reference.
        clearIcon = getContext().getResources().getDrawable(R.drawable.epassport_selector_clear_text);

        clearListenerProxy = new OnClearIconClickListenerProxyImpl();
        Drawable[] drawables = getIcons();
        setDrawables(drawables, getIconSizes(drawables), getIconListeners(drawables));

        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before any focus change, typing "a" shows the icon; once focus has been lost,
                // text set from code yields an empty array and the icon stays hidden.
                Drawable[] drawables = (!focusChangedOnce || isFocused()) ? getIcons() : new Drawable[0];
                setDrawables(drawables, getIconSizes(drawables), getIconListeners(drawables));
            }
        });
    }

    public void setOnClearIconClickListener(View.OnClickListener listener) {
        clearIconClickListener = listener;
    }

    private Drawable[] getIcons() {
        if (icons == null) {
            icons = new ArrayList<>();
        }

        // The list is reused between calls, so it is emptied first; callers get a new array copied
        // from it.
        icons.clear();

        if (!TextUtils.isEmpty(this.getText().toString())
                && this.isEnabled()) {
            icons.add(clearIcon);
        }

        Drawable[] arrays = new Drawable[icons.size()];
        return icons.toArray(arrays);
    }

    private int[][] getIconSizes(Drawable[] drawables) {
        if (drawables != null && drawables.length > 0) {
            int[][] sizes = new int[drawables.length][];
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                sizes[i] = new int[2];
                // Matched by reference, so only clearIcon gets the configured size; any other
                // drawable falls back to its intrinsic size.
                if (drawable == clearIcon) {
                    sizes[i][0] = iconWidth;
                    sizes[i][1] = iconHeight;
                } else {
                    sizes[i][0] = drawable.getIntrinsicWidth();
                    sizes[i][1] = drawable.getIntrinsicHeight();
                }
            }
            return sizes;
        } else {
            // An empty array gives null rather than an empty sizes array, and getIconListeners
            // does the same.
            return null;
        }
    }

    private View.OnClickListener[] getIconListeners(Drawable[] icons) {
        if (icons != null && icons.length > 0) {
            View.OnClickListener[] listeners = new View.OnClickListener[icons.length];
            for (int i = 0; i < icons.length; i++) {
                if (icons[i] == clearIcon) {
                    listeners[i] = clearListenerProxy;
                } else {
                    listeners[i] = null;
                }
            }
            return listeners;
        } else {
            return null;
        }
    }

    @Override
    public void onFocusChanged(boolean isFocuse, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(isFocuse, direction, previouslyFocusedRect);
        // Set before the refresh so later afterTextChanged calls take the focus state into
        // account.
        focusChangedOnce = true;
        Drawable[] drawables;
        if (isFocuse) {
            drawables = getIcons();
        } else {
            drawables = new Drawable[0];
        }
        setDrawables(drawables, getIconSizes(drawables), getIconListeners(drawables));
    }

    // Clears the text unless a custom clear-icon listener has been set.
    public class OnClearIconClickListenerProxyImpl implements View.OnClickListener {

        private OnClearIconClickListenerProxyImpl() {
        }

        @Override
        public void onClick(View v) {
            if (clearIconClickListener != null) {
                clearIconClickListener.onClick(v);
            } else {
                // Clearing the text fires afterTextChanged, which then removes the icon because
                // the text is now empty.
                InputClearEditText.this.setText("");
            }
        }
    }
}

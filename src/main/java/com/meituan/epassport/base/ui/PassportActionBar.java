/*
 * A support Toolbar that inflates its own layout holding left, title and right TextViews and a
 * divider line, then styles them from XML attributes. Toolbar's title getter and setters are
 * rerouted to the custom title view, and the setters return the bar so calls can be chained.
 * Whether setRightTextColor has any effect is fixed at inflation: the ep_bar_right_visible
 * attribute is read into rightTextColorEnabled.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.c;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PassportActionBar extends Toolbar {
    static {
        com.meituan.android.paladin.a.c(-1571700412804250796L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView leftText;
    public TextView titleText;
    public TextView rightText;
    public View dividerLine;
    /**
     * Gate for setRightTextColor. It is set only from the ep_bar_right_visible attribute and
     * defaults to false, so without that attribute right-text color changes are ignored.
     */
    public boolean rightTextColorEnabled;

    public PassportActionBar(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 14154653)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 14154653);
        } else {
            // Passing null skips all attribute styling, so texts, sizes and colors stay as the
            // layout defines them.
            initViews(context, null);
        }
    }

    public PassportActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 7508496)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 7508496);
        } else {
            initViews(context, attrs);
        }
    }

    public PassportActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 16497652)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 16497652);
        } else {
            initViews(context, attrs);
        }
    }

    private void initViews(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 3324997)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 3324997);
            return;
        }
        // Inflating with this as the root attaches the layout to the bar and returns the bar
        // itself, so the lookups below search this bar's own children.
        Toolbar view = (Toolbar) inflate(getContext(), com.meituan.android.paladin.a.d(R.layout.epassport_toolbar), this);
        leftText = (TextView) view.findViewById(R.id.toolbar_left);
        titleText = (TextView) view.findViewById(R.id.toolbar_title);
        rightText = (TextView) view.findViewById(R.id.toolbar_right);
        dividerLine = view.findViewById(R.id.toolbar_divider_line);
        // Runs after the lookups because it writes into the four views found above.
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 7115848)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 7115848);
            return;
        }
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.ep_bar_divider_line_visible,
                        R.attr.ep_bar_right_size,
                        R.attr.ep_bar_right_text,
                        R.attr.ep_bar_right_visible,
                        R.attr.ep_bar_title_size,
                        R.attr.ep_bar_title_text});

        // Indices follow the order of the attribute array: 5 is title text, 2 right text, 4 title
        // size, 1 right size, 3 right visible and 0 divider visible. These locals shadow the
        // fields of the same name, hence the this. prefix below.
        String titleText = a.getString(5);
        String rightText = a.getString(2);

        // Sizes are read as plain floats with a default of 15 and applied in sp. The title uses
        // setTextSize(float), which takes sp, and the right text passes COMPLEX_UNIT_SP, so an
        // unset attribute gives 15sp for both.
        float titleSize = a.getFloat(4, 15F);
        float rightTextSize = a.getFloat(1, 15F);

        rightTextColorEnabled = a.getBoolean(3, false);
        // The divider shows unless the attribute is false. When hidden it becomes GONE rather than
        // INVISIBLE, so it takes no space.
        boolean dividerLineShow = a.getBoolean(0, true);

        leftText.setTextColor(c.b(getContext(), R.color.epassport_login_tab_normal));
        this.titleText.setText(titleText);
        this.titleText.setTextSize(titleSize);
        this.titleText.setTextColor(c.b(getContext(), R.color.epassport_login_tab_normal));
        this.rightText.setText(rightText);
        this.rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightTextSize);
        this.rightText.setTextColor(c.b(getContext(), R.color.epassport_login_tab_normal));
        this.dividerLine.setVisibility(dividerLineShow ? VISIBLE : GONE);

        a.recycle();
    }

    /**
     * Each setter returns this typed as Toolbar, so chaining another PassportActionBar setter
     * requires a cast.
     */
    public Toolbar setBarBackgroundColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, 9593919)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, 9593919);
        } else {
            setBackgroundColor(color);
            return this;
        }
    }


    public Toolbar setLeftIcon(Drawable icon) {
        if (PatchProxy.isSupport(new Object[]{icon}, this, changeQuickRedirect, 5325675)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{icon}, this, changeQuickRedirect, 5325675);
        } else {
            // Places the icon on the left of leftText at its intrinsic size; passing null removes
            // it.
            leftText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            return this;
        }
    }

    public Toolbar setLeftClickListener(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 158264)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 158264);
        } else {
            if (leftText != null) {
                leftText.setOnClickListener(listener);
            }
            return this;
        }
    }


    public Toolbar setTitleColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, 11642918)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, 11642918);
        } else {
            titleText.setTextColor(color);
            return this;
        }
    }

    public Toolbar setRightTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, 12674501)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, 12674501);
        } else {
            // Returns without any change unless rightTextColorEnabled is set. For example, on a
            // bar built with the Context-only constructor it never changes the color.
            if (!rightTextColorEnabled) {
                return this;
            }
            rightText.setTextColor(color);
            return this;
        }
    }

    /**
     * These overrides send the title to the custom titleText view without calling super, so
     * Toolbar's built-in title is never set through them.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, 2923222)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, 2923222);
        } else {
            titleText.setText(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, 13444348)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, 13444348);
        } else {
            titleText.setText(resId);
        }
    }

    @Override
    public CharSequence getTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3560182)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3560182);
        } else {
            return titleText.getText();
        }
    }

}

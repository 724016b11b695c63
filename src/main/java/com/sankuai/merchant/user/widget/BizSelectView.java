/*
 * Presents a selectable card, inflated from a layout into this frame, that acts as one Checkable
 * unit. The flag lives in checked and changes through setChecked, which notifies the listener,
 * adds state_checked to this view's drawable state and copies the flag onto checkable children and
 * grandchildren. A click checks the card while clickChecked is set, and setBiz restyles the title,
 * label, icon and check box for a business kind. The child views are looked up in onFinishInflate,
 * so setContent and setBiz act on them only after that has run.
 */
package com.sankuai.merchant.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleableRes;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class BizSelectView extends FrameLayout implements Checkable {
    /**
     * Merged into the drawable state by onCreateDrawableState while checked, so a background
     * selector keyed on state_checked shows its checked item.
     */
    public static final int[] checkedDrawableState = {android.R.attr.state_checked};
    /**
     * init reads these by position: index 0 is the initial checked flag and index 1 is the
     * background. The ids are kept in ascending order.
     */
    @StyleableRes
    public static final int[] attrs = {android.R.attr.state_checked,
            android.R.attr.background};

    /**
     * Methods that begin with PatchProxy.isSupport hand their arguments to accessDispatch when it
     * returns true and skip the rest of their body, returning the dispatched value where they
     * return one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backs isChecked; setChecked writes it only while the view is enabled and only when the new
     * value differs.
     */
    public boolean checked;
    public TextView titleDescView;
    public TextView titleView;
    public TextView descView;
    public ImageView iconView;
    public CheckBox checkBox;
    /**
     * Set to true in the three-argument constructor, which the other two constructors reach
     * through this(...); when true, performClick checks the card before the click listener runs.
     */
    public boolean clickChecked;
    /**
     * Optional; while null, setChecked changes state without notifying anyone.
     */
    public OnCheckedChangeWidgetListener checkedChangeListener;

    static {
        com.meituan.android.paladin.a.c(4715306295332481051L);
    }

    public BizSelectView(@NonNull Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 933641)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 933641);
        }
    }

    public BizSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5754989)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5754989);
        }
    }

    public BizSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13493257)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13493257);
            return;
        }
        // Default: a click checks the card; setClickChecked(false) turns this off.
        clickChecked = true;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16510722)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16510722);
            return;
        }
        int resId = com.meituan.android.paladin.a.d(R.layout.user_layout_select_biz);
        // The inflated views become children of this frame, which is where setChildViewChecked and
        // setEnabled look for them.
        LayoutInflater.from(context).inflate(resId, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, BizSelectView.attrs);

        Drawable background = a.getDrawable(1);
        if (background instanceof StateListDrawable) {
            StateListDrawable states = (StateListDrawable) background;
            states.getState();
        }
        // checked starts false, so a false attribute makes setChecked return at once, and true
        // sets the flag, refreshes the drawable state and checks the children with no listener yet
        // to notify. The View constructor has already applied android:enabled, so a layout with
        // enabled false and state_checked true yields an unchecked card, because setChecked
        // ignores a disabled view.
        setChecked(a.getBoolean(0, false));
        // Index 0 must be read before the TypedArray is recycled.
        a.recycle();
        // Lets the frame take taps even with no OnClickListener, so performClick still runs and
        // can check the card.
        setClickable(true);
    }

    /**
     * Reaches two levels: direct children and their direct children. For a frame holding a
     * LinearLayout that holds a CheckBox, the CheckBox is set, but a Checkable one level deeper is
     * not. A child that is both a ViewGroup and Checkable has its own children set first, then
     * itself.
     */
    private void setChildViewChecked(boolean checked) {
        Object[] objArr = {new Byte(checked ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13947206)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13947206);
            return;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) child;
                int childCount2 = vg.getChildCount();
                for (int j = 0; j < childCount2; j++) {
                    View childAt = vg.getChildAt(j);
                    if (childAt instanceof Checkable) {
                        ((Checkable) childAt).setChecked(checked);
                    }
                }
            }
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            }
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        Object[] objArr = {Integer.valueOf(extraSpace)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5317943)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5317943);
        }
        // Reserve one extra slot for the checked state
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            // Copies state_checked into the first free slot, the one reserved above; checked must
            // already hold the new value, which setChecked ensures by writing it before
            // refreshDrawableState.
            mergeDrawableStates(drawableState, checkedDrawableState);
        }
        return drawableState;
    }

    @Override
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 685166)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 685166);
            return;
        }
        super.onFinishInflate();
        // An id the layout lacks leaves its field null; setContent checks for that, while setBiz
        // uses iconView, titleView, titleDescView and checkBox directly and so needs all four
        // found.
        iconView = findViewById(R.id.user_biz_select_icon);
        titleDescView = findViewById(R.id.user_biz_select_title_desc);
        titleView = findViewById(R.id.user_biz_select_title);
        if (titleView != null) {
            // Fake bold makes the paint draw the title heavier without needing a bold typeface.
            TextPaint paint = titleView.getPaint();
            paint.setFakeBoldText(true);
        }
        descView = findViewById(R.id.user_biz_select_desc);
        checkBox = findViewById(R.id.user_biz_cb);
    }

    public void setContent(String title, String desc) {
        Object[] objArr = {title, desc};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5139419)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5139419);
            return;
        }
        // Each view missing from the layout turns its half into a no-op; the strings go to setText
        // as given.
        if (titleView != null) {
            titleView.setText(title);
        }
        if (descView != null) {
            descView.setText(desc);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        Object[] objArr = {new Byte(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 177719)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 177719);
            return;
        }
        super.setEnabled(enabled);
        // Only direct children are disabled here; grandchildren change only if a child passes the
        // call on itself. While disabled, setChecked and toggle are ignored.
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    @Override
    public boolean performClick() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15145189)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15145189);
        }
        // With clickChecked a click only ever checks: a second click on a checked card leaves it
        // checked and does not call the checked listener again. setChecked runs first, so the
        // click listener already sees isChecked() as true.
        if (clickChecked) {
            setChecked(true);
            final boolean handled = super.performClick();
            // View.performClick returns false when no OnClickListener is set and then plays no
            // sound, so the click sound is played here to give a bare card feedback.
            if (!handled) playSoundEffect(android.view.SoundEffectConstants.CLICK);
            return handled;
        } else {
            // Here the click leaves the checked state alone; only setChecked or toggle callers
            // change it.
            return super.performClick();
        }
    }

    /**
     * Takes effect on the next performClick and leaves the current checked state as it is.
     */
    public void setClickChecked(boolean clickChecked) {
        this.clickChecked = clickChecked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public void setBiz(int biz) {
        Object[] objArr = {Integer.valueOf(biz)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11727501)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11727501);
            return;
        }
        // Only 1 selects the second style; 0 and any other value, for example 2 or -1, get exactly
        // the resources of 0. Each branch sets title color, label text, label color and
        // background, icon and check box background together, so a later call fully replaces the
        // look from an earlier one.
        if (biz == 0) {
            titleView.setTextColor(getResources().getColor(R.color.color_FF6000));
            titleDescView.setText(R.string.user_biz_choice_meal);
            titleDescView.setTextColor(getResources().getColor(R.color.color_FF6000));
            titleDescView.setBackground(getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.user_bg_biz_select_title_desc_can)));
            iconView.setImageResource(R.mipmap.user_biz_select_can);
            checkBox.setBackground(getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.user_checkbox_selector_can)));
        } else if (biz == 1) {
            titleView.setTextColor(getResources().getColor(R.color.color_1A87FA));
            titleDescView.setText(R.string.user_biz_choice_comprehensive);
            titleDescView.setTextColor(getResources().getColor(R.color.color_1A87FA));
            titleDescView.setBackground(getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.user_bg_biz_select_title_desc_zong)));
            iconView.setImageResource(R.mipmap.user_biz_select_zong);
            checkBox.setBackground(getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.user_checkbox_selector_zong)));
        } else {
            titleView.setTextColor(getResources().getColor(R.color.color_FF6000));
            titleDescView.setText(R.string.user_biz_choice_meal);
            titleDescView.setTextColor(getResources().getColor(R.color.color_FF6000));
            titleDescView.setBackground(getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.user_bg_biz_select_title_desc_can)));
            iconView.setImageResource(R.mipmap.user_biz_select_can);
            checkBox.setBackground(getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.user_checkbox_selector_can)));
        }
    }

    @Override
    public void setChecked(boolean checked) {
        Object[] objArr = {new Byte(checked ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6055564)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6055564);
            return;
        }
        // A disabled card ignores every call, including the one from init and those from toggle
        // and performClick.
        if (!isEnabled()) {
            return;
        }
        // Equal values return before the listener, so listeners hear only real changes.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // The listener runs before the drawable refresh and the child update, so during the
        // callback isChecked() is already new while a child CheckBox still shows the old state.
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, this.checked);
        }
        refreshDrawableState();
        setChildViewChecked(this.checked);
    }

    @Override
    public void toggle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15655342)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15655342);
        } else {
            // Goes through setChecked, so the disabled and no-change rules apply to toggling too.
            setChecked(!checked);
        }
    }

    public void setOnCheckedChangeWidgetListener(OnCheckedChangeWidgetListener listener) {
        // Replaces any earlier listener; passing null stops notifications.
        this.checkedChangeListener = listener;
    }

    /**
     * Called from setChecked with the card and its new state, once per actual change.
     */
    public interface OnCheckedChangeWidgetListener {
        void onCheckedChanged(BizSelectView widget, boolean isChecked);
    }

}

/*
 * Toolbar subclass that applies the primary background colour and back icon on construction, and
 * lets callers add a centred title TextView and one right-side view built from a string, an icon
 * resource or a supplied view. All three constructors chain into the three-argument one, so the
 * style is applied once whichever constructor is used. The title setters act on the view made by
 * createTitleView, and the right-view setters update the current rightView in place when its type
 * matches the request. Each method first offers the call to PatchProxy with changeQuickRedirect
 * and runs its own body only when no redirect is supported.
 */
package com.sankuai.merchant.baseui;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

public class BaseToolBar extends Toolbar {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until createTitleView runs; every title setter dereferences it.
     */
    private TextView titleView;
    /**
     * Most recently attached right view; the String and icon overloads update it in place rather
     * than adding a new view when its type matches.
     */
    private View rightView;

    public BaseToolBar(Context context) {
        // Delegation comes first, so this PatchProxy check runs only after full construction and
        // initStyle have finished.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4ac4e68cc56743f8464500340116fccc", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4ac4e68cc56743f8464500340116fccc", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public BaseToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6e42517944cf2965676a6ed6da64c1ab", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6e42517944cf2965676a6ed6da64c1ab", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public BaseToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // The superclass is constructed before the guard; when a redirect handles the call,
        // initStyle is skipped.
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f93fdc11cafa81163aa6a278187c2e39", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f93fdc11cafa81163aa6a278187c2e39", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initStyle();
        }
    }

    private void initStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7da19ba6930d30b7aa1f20b9e807ee36", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7da19ba6930d30b7aa1f20b9e807ee36", new Class[0], Void.TYPE);
            return;
        }
        // Reached only from the three-argument constructor, which the other two constructors
        // arrive at by chaining.
        setBackgroundResource(R.color.platform_color_primary);
        setNavigationIcon(R.mipmap.platform_titlebar_back_icon);
    }

    @SuppressWarnings("unused")
    public TextView createTitleView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2af810e6ebd3454c9b0d744aae6eebc9", 4611686018427387904L, new Class[0], TextView.class)) {
            return (TextView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2af810e6ebd3454c9b0d744aae6eebc9", new Class[0], TextView.class);
        }
        // Each call creates and adds another TextView, and titleView refers to the newest one.
        titleView = createTitleTextView();
        addView(titleView);
        return titleView;
    }
    @SuppressWarnings({"unused", "WeakerAccess"})
    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleText(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "28a3966bc8fbae0fe70bfc6f167d20af", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "28a3966bc8fbae0fe70bfc6f167d20af", new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            // Requires createTitleView to have run, since getTitleView returns null before that.
            getTitleView().setText(title);
        }
    }

    public void setTitleSize(float size) {
        if (PatchProxy.isSupport(new Object[]{new Float(size)}, this, changeQuickRedirect, false, "006c08e078f4d5309b7392a6e8d3d77c", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(size)}, this, changeQuickRedirect, false, "006c08e078f4d5309b7392a6e8d3d77c", new Class[]{Float.TYPE}, Void.TYPE);
        } else {
            // The one-argument TextView.setTextSize reads size in scaled pixels (sp); use the
            // two-argument overload for other units.
            getTitleView().setTextSize(size);
        }
    }

    public void setTitleSize(int unit, float size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, false, "293a2bd6a3c2a7165204e608fa5b2d0b", 4611686018427387904L, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, false, "293a2bd6a3c2a7165204e608fa5b2d0b", new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE);
        } else {
            // unit is a TypedValue.COMPLEX_UNIT_* constant; for example, COMPLEX_UNIT_PX with 48f
            // gives 48 raw pixels.
            getTitleView().setTextSize(unit, size);
        }
    }

    @SuppressWarnings("ResourceType")
    public void setTitleColor(@ColorInt int titleColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(titleColor)}, this, changeQuickRedirect, false, "e76a41f1f0b7be5c4037705783bbb67e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(titleColor)}, this, changeQuickRedirect, false, "e76a41f1f0b7be5c4037705783bbb67e", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // titleColor is a packed ARGB value, not a resource id; resolve resource colours with
            // ContextCompat.getColor first.
            getTitleView().setTextColor(titleColor);
        }
    }

    public void setRightView(View rightView, OnClickListener rightClickListener) {
        if (PatchProxy.isSupport(new Object[]{rightView, rightClickListener}, this, changeQuickRedirect, false, "2099b34aa0cf9ce980f84887cbc9ff2e", 4611686018427387904L, new Class[]{View.class, OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rightView, rightClickListener}, this, changeQuickRedirect, false, "2099b34aa0cf9ce980f84887cbc9ff2e", new Class[]{View.class, OnClickListener.class}, Void.TYPE);
        } else {
            // Reuses the view's own layout params, which must be Toolbar.LayoutParams or null or
            // the cast throws ClassCastException; views from createTextRightView and
            // createImageRightView already carry Toolbar.LayoutParams, so they take the non-null
            // branch below.
            setRightView(rightView, (LayoutParams) rightView.getLayoutParams(), rightClickListener);
        }
    }

    public void setRightView(View rightView, LayoutParams l, OnClickListener rightClickListener) {
        if (PatchProxy.isSupport(new Object[]{rightView, l, rightClickListener}, this, changeQuickRedirect, false, "22785af14158bb84164d87177d3e9ff2", 4611686018427387904L, new Class[]{View.class, LayoutParams.class, OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rightView, l, rightClickListener}, this, changeQuickRedirect, false, "22785af14158bb84164d87177d3e9ff2", new Class[]{View.class, LayoutParams.class, OnClickListener.class}, Void.TYPE);
            return;
        }
        // Null params get WRAP_CONTENT by MATCH_PARENT with END gravity; supplied params keep
        // their size and margins, but their gravity is overwritten to RIGHT|CENTER_VERTICAL, so a
        // gravity set by the caller is discarded. END follows layout direction and RIGHT does not,
        // so the two branches differ in right-to-left layouts.
        if (l == null) {
            l = createDefaultLayoutParams();
        } else {
            l.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
        addView(rightView, l);
        this.rightView = rightView;
        this.rightView.setOnClickListener(rightClickListener);
    }

    public void setRightView(String text, OnClickListener rightClickListener) {
        if (PatchProxy.isSupport(new Object[]{text, rightClickListener}, this, changeQuickRedirect, false, "c99d1319ba5bbeca38d2f7f304ef66b1", 4611686018427387904L, new Class[]{String.class, OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, rightClickListener}, this, changeQuickRedirect, false, "c99d1319ba5bbeca38d2f7f304ef66b1", new Class[]{String.class, OnClickListener.class}, Void.TYPE);
        } else if (rightView == null) {
            rightView = createTextRightView(text);
            // Goes through the two-argument overload, so the TextView's own params get
            // RIGHT|CENTER_VERTICAL gravity while keeping their width, height and right margin.
            setRightView(rightView, rightClickListener);
        } else if (rightView instanceof TextView) {
            ((TextView) rightView).setText(text);
            rightView.setOnClickListener(rightClickListener);
        }
    }

    private View createTextRightView(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "9d9e64a053c5699c9a44f30fd7c62a13", 4611686018427387904L, new Class[]{String.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "9d9e64a053c5699c9a44f30fd7c62a13", new Class[]{String.class}, View.class);
        }
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.platform_text_color_primary));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // 14 is in sp, the unit of the one-argument setTextSize.
        textView.setTextSize(14);
        textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_10), 0, getResources().getDimensionPixelOffset(R.dimen.dp_10), 0);
        // Width wraps the text and height is the dp_44 dimension, with a dp_5 right margin added
        // to the dp_10 horizontal padding set above.
        LayoutParams l = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.dp_44));
        l.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        textView.setLayoutParams(l);
        return textView;
    }

    public void setRightView(int icon, OnClickListener rightClickListener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(icon), rightClickListener}, this, changeQuickRedirect, false, "251e127b48443a0d4585303e932c53ea", 4611686018427387904L, new Class[]{Integer.TYPE, OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(icon), rightClickListener}, this, changeQuickRedirect, false, "251e127b48443a0d4585303e932c53ea", new Class[]{Integer.TYPE, OnClickListener.class}, Void.TYPE);
        } else if (rightView == null) {
            rightView = createImageRightView(icon);
            setRightView(rightView, rightClickListener);
        } else if (rightView instanceof ImageView) {
            ((ImageView) rightView).setImageResource(icon);
            rightView.setOnClickListener(rightClickListener);
        }
    }

    private View createImageRightView(int icon) {
        if (PatchProxy.isSupport(new Object[]{new Integer(icon)}, this, changeQuickRedirect, false, "b42fd7bab359eeeab64f0cb13a652258", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(icon)}, this, changeQuickRedirect, false, "b42fd7bab359eeeab64f0cb13a652258", new Class[]{Integer.TYPE}, View.class);
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(icon);
        // FIT_CENTER scales the icon into the area left inside the dp_10 padding on every side of
        // the dp_44 square, keeping its aspect ratio and centring it.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        imageView.setPadding(padding, padding, padding, padding);
        LayoutParams l = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_44), getResources().getDimensionPixelOffset(R.dimen.dp_44));
        l.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        imageView.setLayoutParams(l);
        return imageView;
    }

    /**
     * Puts the back icon back, as initStyle sets it.
     */
    public void showNavigationIcon() {
        setNavigationIcon(R.mipmap.platform_titlebar_back_icon);
    }

    @SuppressWarnings("unused")
    public View getRightView() {
        return rightView;
    }

    private LayoutParams createDefaultLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "061de480ab2510e2a77643cf4e2e4e48", 4611686018427387904L, new Class[0], LayoutParams.class)) {
            return (LayoutParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "061de480ab2510e2a77643cf4e2e4e48", new Class[0], LayoutParams.class);
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // END is resolved against layout direction, unlike the RIGHT gravity that setRightView
        // forces onto params supplied by the caller.
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        return layoutParams;
    }

    private TextView createTitleTextView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3e7e5d218e644f5a747d4aa5bb8de84", 4611686018427387904L, new Class[0], TextView.class)) {
            return (TextView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3e7e5d218e644f5a747d4aa5bb8de84", new Class[0], TextView.class);
        }
        TextView titleTextView = new TextView(getContext());
        titleTextView.setSingleLine();
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextColor(getResources().getColor(R.color.platform_text_color_primary));
        // getDimensionPixelSize already converts sp_16 to pixels, so the size is applied as
        // COMPLEX_UNIT_PX to avoid scaling it a second time.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
        // MATCH_PARENT height with CENTER gravity fills the bar vertically, and the text's own
        // centre gravity then places the line in the middle.
        LayoutParams l = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        l.gravity = Gravity.CENTER;
        titleTextView.setLayoutParams(l);
        return titleTextView;
    }

}

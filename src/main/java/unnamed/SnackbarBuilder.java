/*
 * Wraps a Snackbar in a chainable builder. Each constructor picks an anchor view: the given view,
 * the activity's content view or the dialog's decor view. makeSnackbar then creates the snackbar
 * there with 6dp rounded corners. Setters restyle the snackbar's root view, obtained from
 * snackbar.n(), or its text view R.id.snackbar_text, and return this. If the anchor or text was
 * missing, snackbar stays null, every setter, show and dismiss do nothing, and getView returns
 * null.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.Snackbar;
import com.sankuai.meituan.android.ui.widget.SnackbarLayout;
import com.sankuai.meituan.merchant.R;

/**
 * 一些API:
 * setText2
 * setMargin(int)
 * setMargins(int,int,int,int)
 * setTextColor2(int)
 * setBackgroundColor2(int)
 * setMaxWidth3(int)
 * setTextSize2(int)
 * show
 * setDuration(int)
 * setAnimationMode(int)
 * setIcon(View)
 * setVerticalIcon(View)
 * setOrientation(int)
 * getView()
 * setCornerRadius(float)
 * setCancelable(boolean)
 * dismiss
 */
public class SnackbarBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6835007515138466317L);
    }

    /**
     * Null when creation was skipped. Setters, show, dismiss and getView all check it, directly or
     * through the helpers, before touching any view.
     */
    public Snackbar snackbar;


    public SnackbarBuilder(@NonNull View view, CharSequence text, int duration) {
        if (PatchProxy.isSupport(new Object[]{view, text, duration}, this, changeQuickRedirect, 2549341)) {
            PatchProxy.accessDispatch(new Object[]{view, text, duration}, this, changeQuickRedirect, 2549341);
            return;
        }
        makeSnackbar(view, text, duration);
    }

    public SnackbarBuilder(@NonNull Activity context, CharSequence text, int duration) {
        if (PatchProxy.isSupport(new Object[]{context, text, duration}, this, changeQuickRedirect, 14502744)) {
            PatchProxy.accessDispatch(new Object[]{context, text, duration}, this, changeQuickRedirect, 14502744);
            return;
        }
        // Anchors to the activity's android.R.id.content frame; a null result is caught by
        // makeSnackbar.
        View v = context.findViewById(android.R.id.content);
        makeSnackbar(v, text, duration);
    }

    public SnackbarBuilder(@NonNull Dialog dialog, CharSequence text, int duration) {
        if (PatchProxy.isSupport(new Object[]{dialog, text, duration}, this, changeQuickRedirect, 2531571)) {
            PatchProxy.accessDispatch(new Object[]{dialog, text, duration}, this, changeQuickRedirect, 2531571);
            return;
        }
        Window window = dialog.getWindow();
        // Returns with snackbar left null when the dialog has no window or decor view, or when
        // text is null. An empty text is caught later by makeSnackbar.
        if (window == null || window.getDecorView() == null || text == null) return;
        makeSnackbar(window.getDecorView(), text, duration);
    }

    /**
     * Static shortcut for the Activity constructor; the returned builder may hold no snackbar, as
     * explained at makeSnackbar.
     */
    public static SnackbarBuilder makeForActivity(@NonNull Activity context, CharSequence text, int duration) {
        if (PatchProxy.isSupport(new Object[]{context, text, duration}, null, changeQuickRedirect, 6638231)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{context, text, duration}, null, changeQuickRedirect, 6638231);
        }
        return new SnackbarBuilder(context, text, duration);
    }

    /**
     * Shortcut for the View constructor; a null view gives a builder with no snackbar.
     */
    public static SnackbarBuilder makeForView(View context, CharSequence text, int duration) {
        if (PatchProxy.isSupport(new Object[]{context, text, duration}, null, changeQuickRedirect, 12876955)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{context, text, duration}, null, changeQuickRedirect, 12876955);
        }
        return new SnackbarBuilder(context, text, duration);
    }

    /**
     * Callers here pass index 0, making v the first child of the snackbar layout. In a
     * LinearLayout it therefore comes first: leftmost when horizontal, topmost when vertical.
     */
    private SnackbarBuilder addToLayout(View v, int index) {
        if (PatchProxy.isSupport(new Object[]{v, index}, this, changeQuickRedirect, 7588691)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{v, index}, this, changeQuickRedirect, 7588691);
        }
        if (snackbar != null)
            ((SnackbarLayout) snackbar.n()).addView(v, index);
        return this;
    }

    private void setTextPadding(int padding, int position) {
        if (PatchProxy.isSupport(new Object[]{padding, position}, this, changeQuickRedirect, 746541)) {
            PatchProxy.accessDispatch(new Object[]{padding, position}, this, changeQuickRedirect, 746541);
            return;
        }
        if (snackbar == null) return;
        View tv = snackbar.n().findViewById(R.id.snackbar_text);
        // Only codes 1 to 4 change anything. Each rewrites one side in pixels and keeps the text
        // view's other three paddings, and any other code is ignored.
        switch (position) {
            case 1: // Top
                tv.setPadding(tv.getPaddingLeft(), padding, tv.getPaddingRight(), tv.getPaddingBottom());
                break;
            case 2: // Left
                tv.setPadding(padding, tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());
                break;
            case 3: // Bottom
                tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), tv.getPaddingRight(), padding);
                break;
            case 4: // Right
                tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), padding, tv.getPaddingBottom());
                break;
        }
    }

    /**
     * Returns a GradientDrawable to round. An existing GradientDrawable comes back as the same
     * object, so changes apply to the current background. A ColorDrawable becomes a new gradient
     * of the same colour, so opaque red stays red. Any other background, or none, becomes a new
     * empty gradient, and the original background is replaced once setCornerRadius sets it. The
     * result is never null.
     */
    private GradientDrawable toGradientDrawable(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, 6291459)) {
            return (GradientDrawable) PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, 6291459);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (drawable instanceof GradientDrawable) {
            gradientDrawable = (GradientDrawable) drawable;
        } else if (drawable instanceof ColorDrawable) {
            gradientDrawable.setColor(((ColorDrawable) drawable).getColor());
        }
        return gradientDrawable;
    }

    private void makeSnackbar(View view, CharSequence text, int duration) {
        if (PatchProxy.isSupport(new Object[]{view, text, duration}, this, changeQuickRedirect, 7948331)) {
            PatchProxy.accessDispatch(new Object[]{view, text, duration}, this, changeQuickRedirect, 7948331);
            return;
        }
        // A null view or a null or empty text skips creation and leaves snackbar null, so the
        // builder does nothing afterwards.
        if (view == null || TextUtils.isEmpty(text)) return;
        snackbar = Snackbar.s(view, text, duration, Gravity.CENTER);
        // Gives every new snackbar 6dp rounded corners, converted to pixels for this view's
        // display.
        this.setCornerRadius(dpToPx(view.getContext(), 6));
    }

    public SnackbarBuilder setCornerRadius(float radius) {
        if (PatchProxy.isSupport(new Object[]{radius}, this, changeQuickRedirect, 16467979)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{radius}, this, changeQuickRedirect, 16467979);
        }
        if (snackbar != null) {
            GradientDrawable gradientDrawable = toGradientDrawable(snackbar.n().getBackground());
            if (gradientDrawable != null) {
                // Negative radii clamp to 0, so -3f gives square corners. The drawable is set back
                // on the view so that a converted ColorDrawable takes effect.
                gradientDrawable.setCornerRadius(radius <= 0 ? 0 : radius);
                snackbar.n().setBackground(gradientDrawable);
            }
        }
        return this;
    }

    public SnackbarBuilder setAnimationMode(int mode) {
        if (PatchProxy.isSupport(new Object[]{mode}, this, changeQuickRedirect, 14439251)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{mode}, this, changeQuickRedirect, 14439251);
        }
        // The mode is passed to snackbar.y as given, with no range check here.
        if (snackbar != null) snackbar.y(mode);
        return this;
    }

    /**
     * Places the snackbar in its parent by a Gravity value (e.g. Gravity.CENTER); only a parent
     * that lays children out by gravity (FrameLayout and its kind) honours it.
     */
    public SnackbarBuilder setGravity(int gravity) {
        if (snackbar != null) {
            View v = snackbar.n();
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).gravity = gravity;
                // Reassigning the params makes the view request a new layout; changing the field
                // alone is not enough to trigger one.
                v.setLayoutParams(params);
            }
        }
        return this;
    }

    public SnackbarBuilder setOrientation(int orientation) {
        if (PatchProxy.isSupport(new Object[]{orientation}, this, changeQuickRedirect, 8353501)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{orientation}, this, changeQuickRedirect, 8353501);
        }
        if (snackbar != null) {
            // Only a SnackbarLayout root is changed, and it is then treated as a LinearLayout. Any
            // other root returns unchanged.
            if (!(snackbar.n() instanceof SnackbarLayout)) return this;
            LinearLayout v = (LinearLayout) snackbar.n();
            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) v.findViewById(R.id.snackbar_text).getLayoutParams();
            // The text, the layout's children and the snackbar itself are all centred before the
            // orientation change. This keeps a vertical stack, as setVerticalIcon builds, centred
            // horizontally.
            textParams.gravity = Gravity.CENTER_HORIZONTAL;
            v.findViewById(R.id.snackbar_text).setLayoutParams(textParams);
            v.setGravity(Gravity.CENTER_HORIZONTAL);
            // Centring in the parent takes effect only when the snackbar has FrameLayout params;
            // see setGravity.
            setGravity(Gravity.CENTER);
            v.setOrientation(orientation);
        }
        return this;
    }

    public SnackbarBuilder setVerticalIcon(View icon) {
        if (PatchProxy.isSupport(new Object[]{icon}, this, changeQuickRedirect, 10298368)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{icon}, this, changeQuickRedirect, 10298368);
        }
        if (snackbar != null) {
            // Vertical orientation is set first, so the icon inserted at index 0 lands above the
            // text rather than beside it.
            setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = icon.getContext().getResources().getDimensionPixelOffset(R.dimen.snackbar_design_icon_padding_vertical_mt);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            // Position 1 is the text's top padding, separating it from the icon above. Position 3
            // on the next line pads the bottom with the same dimension used for the icon's top
            // margin.
            setTextPadding(icon.getContext().getResources().getDimensionPixelOffset(R.dimen.snackbar_design_message_icon_padding_mt), 1);
            setTextPadding(icon.getContext().getResources().getDimensionPixelOffset(R.dimen.snackbar_design_icon_padding_vertical_mt), 3);
            icon.setLayoutParams(params);
            // Sets the root view's minimum width from a resource dimension, whatever the text
            // length.
            snackbar.n().setMinimumWidth(icon.getContext().getResources().getDimensionPixelOffset(R.dimen.snackbar_design_icon_minwidth_mt));
            addToLayout(icon, 0);
        }
        return this;
    }

    public SnackbarBuilder setIcon(View img) {
        if (PatchProxy.isSupport(new Object[]{img}, this, changeQuickRedirect, 15626550)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{img}, this, changeQuickRedirect, 15626550);
        }
        // Unlike setVerticalIcon, this keeps the current orientation. The icon goes first at index
        // 0, vertically centred, and the text's left padding (position 2) provides the gap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setTextPadding(img.getContext().getResources().getDimensionPixelOffset(R.dimen.snackbar_design_icon_message_margin_mt), 2);
        params.gravity = Gravity.CENTER_VERTICAL;
        img.setLayoutParams(params);
        addToLayout(img, 0);
        return this;
    }

    public SnackbarBuilder setText2(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 16615925)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 16615925);
        }
        if (snackbar != null)
            ((TextView) snackbar.n().findViewById(R.id.snackbar_text)).setText(text);
        return this;
    }

    public SnackbarBuilder setDuration(int duration) {
        if (PatchProxy.isSupport(new Object[]{duration}, this, changeQuickRedirect, 1539922)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{duration}, this, changeQuickRedirect, 1539922);
        }
        if (snackbar != null) snackbar.w(duration);
        return this;
    }

    public SnackbarBuilder setMargin(int margin) {
        if (PatchProxy.isSupport(new Object[]{margin}, this, changeQuickRedirect, 4941175)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{margin}, this, changeQuickRedirect, 4941175);
        }
        // Sets the same value on all four sides, so setMargin(8) equals setMargins(8, 8, 8, 8).
        if (snackbar != null) return setMargins(margin, margin, margin, margin);
        return this;
    }

    public SnackbarBuilder setCancelable(boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2215822)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2215822);
        }
        if (snackbar != null) snackbar.g(cancelable);
        return this;
    }

    public SnackbarBuilder setMargins(int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{left, top, right, bottom}, this, changeQuickRedirect, 4630879)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{left, top, right, bottom}, this, changeQuickRedirect, 4630879);
        }
        // Margins apply only when the root's layout params carry margins; otherwise the call is
        // skipped without notice. Values go to snackbar.x as given, in left, top, right, bottom
        // order.
        if (snackbar != null && snackbar.n().getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
            snackbar.x(left, top, right, bottom);
        return this;
    }

    public SnackbarBuilder setTextColor2(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, 14948578)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, 14948578);
        }
        if (snackbar != null)
            ((TextView) snackbar.n().findViewById(R.id.snackbar_text)).setTextColor(color);
        return this;
    }

    public SnackbarBuilder setBackgroundColor2(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, 4484752)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, 4484752);
        }
        if (snackbar != null) {
            // setBackgroundColor leaves a plain ColorDrawable as background and loses the rounded
            // shape, so the 6dp radius is reapplied. toGradientDrawable turns that colour back
            // into a rounded gradient. Any radius set earlier through setCornerRadius is reset to
            // 6dp, so call setCornerRadius after this to keep a custom one.
            snackbar.n().setBackgroundColor(color);
            setCornerRadius(dpToPx(snackbar.n().getContext(), 6));
        }
        return this;
    }

    public SnackbarBuilder setMaxWidth3(int width) {
        if (PatchProxy.isSupport(new Object[]{width}, this, changeQuickRedirect, 15584445)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{width}, this, changeQuickRedirect, 15584445);
        }
        // The width is in pixels; convert dp with dpToPx first.
        if (snackbar != null)
            ((TextView) snackbar.n().findViewById(R.id.snackbar_text)).setMaxWidth(width);
        return this;
    }

    public SnackbarBuilder setTextSize2(int sp) {
        if (PatchProxy.isSupport(new Object[]{sp}, this, changeQuickRedirect, 3064830)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{sp}, this, changeQuickRedirect, 3064830);
        }
        // TextView.setTextSize(float) treats the value as sp, so 14 means 14sp scaled by the
        // user's font setting.
        if (snackbar != null)
            ((TextView) snackbar.n().findViewById(R.id.snackbar_text)).setTextSize(sp);
        return this;
    }

    public SnackbarBuilder show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15180631)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15180631);
        }
        // Does nothing when no snackbar was created; dismiss does nothing either, and getView
        // returns null.
        if (snackbar != null) snackbar.j();
        return this;
    }


    public View getView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14303277)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14303277);
        }
        if (snackbar != null) return snackbar.n();
        return null;
    }


    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11417653)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11417653);
            return;
        }
        if (snackbar != null) snackbar.C();
    }


    public static int dpToPx(@NonNull Context c, float dp) {
        if (PatchProxy.isSupport(new Object[]{c, new Float(dp)}, null, changeQuickRedirect, 13637444)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{c, new Float(dp)}, null, changeQuickRedirect, 13637444);
        }
        // Converts density-independent pixels with the display density, then truncates. At density
        // 2.0, 6dp gives 12px; at 1.5, 7dp gives 10.5, which becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }
}

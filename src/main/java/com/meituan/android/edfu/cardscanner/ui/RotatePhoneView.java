/*
 * A compound FrameLayout that shows an icon, a caption and a selection dot, and reports icon
 * clicks to an OnSelectListener. Every method except getSelected and setOnSelectListener first
 * offers its call to the Robust hook and returns at once if a patch takes it, so its own body is
 * skipped. Only the two-argument constructor inflates the layout and binds the child views, so the
 * setters that touch those views depend on that constructor having run its body. The selected flag
 * lives in this class and changes only through setSelected.
 */
package com.meituan.android.edfu.cardscanner.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class RotatePhoneView extends FrameLayout {
    // Robust hot-patch redirect; when a patch supports a method, the call is dispatched to it instead
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These child views stay null until the two-argument constructor inflates the layout and looks
     * them up.
     */
    private ImageView icon = null;
    private TextView imageText = null;
    private ImageView selectedPoint = null;
    private View textContainer;
    /**
     * Selection state kept by this class; onIconClick reports it and getSelected returns it.
     */
    private boolean selected = false;
    /**
     * Optional callback; when it is null, icon clicks do nothing.
     */
    private OnSelectListener selectListener;

    static {
        Paladin.trace("bb7eee3eba9b9341d7cc66d1a319c051");
    }

    public interface OnSelectListener {
        void onClick(boolean current);
    }

    /**
     * This constructor inflates nothing and binds no child views, so the icon, text, dot and
     * container stay null.
     */
    public RotatePhoneView(@NonNull Context context) {
        super(context);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3f0609e38f44c774a0c80fca9e1a1628",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3f0609e38f44c774a0c80fca9e1a1628");
            return;
        }
    }

    /**
     * This is the constructor used when the view is inflated from XML.
     */
    public RotatePhoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "911f2d72ddcfe1ef749beae40fa3282e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "911f2d72ddcfe1ef749beae40fa3282e");
            return;
        }
        // The layout is inflated with this view as its parent, so the children are added directly
        // to this FrameLayout before findViewById looks them up.
        LayoutInflater.from(context).inflate(Paladin.trace(R.layout.layout_image_text_view), this);
        icon = (ImageView) findViewById(R.id.image_icon);
        imageText = (TextView) findViewById(R.id.image_text);
        selectedPoint = (ImageView) findViewById(R.id.selected_point);
        textContainer = findViewById(R.id.image_text_container);
        // Only the icon is clickable. Clicks reach onIconClick through RotatePhoneClickListener,
        // which is given this view.
        icon.setOnClickListener(new RotatePhoneClickListener(this));
    }

    /**
     * Passes the current selected value to the listener without toggling it. Any state change has
     * to come from a later setSelected call.
     */
    public final void onIconClick(View v) {
        Object[] args = {v};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "17401b73056b1fa6de0e0c3179004bfb",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "17401b73056b1fa6de0e0c3179004bfb");
            return;
        }
        if (selectListener != null) {
            selectListener.onClick(selected);
        }
    }

    /**
     * Sets the icon image first, then the caption through setText, which makes its own patch
     * check.
     */
    public void setImageText(int resId, String tip) {
        Object[] args = {new Integer(resId), tip};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "64324458755a326bea89d1a39c9e0db8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "64324458755a326bea89d1a39c9e0db8");
            return;
        }
        icon.setImageResource(resId);
        setText(tip);
    }

    public void setText(String tip) {
        Object[] args = {tip};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "41e100e36086184377865ee45e110b9d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "41e100e36086184377865ee45e110b9d");
            return;
        }
        imageText.setText(tip);
    }

    /**
     * Does not call super.setSelected, so View's own selected state is left unchanged. Read this
     * view's state with getSelected.
     */
    @Override
    public void setSelected(boolean selected) {
        // The boolean is boxed as a Byte holding 1 or 0 only to form the argument array for the
        // patch check.
        Object[] args = {new Byte(selected ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "57bc077f1e8464f25d02aac8675588ce",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "57bc077f1e8464f25d02aac8675588ce");
            return;
        }
        this.selected = selected;
        // When selected, the dot is shown and the caption uses the selected colour resource.
        if (selected) {
            selectedPoint.setVisibility(View.VISIBLE);
            imageText.setTextColor(getResources().getColor(R.color.card_bg_selected_color));
        } else {
            // GONE hides the dot and also removes its layout space, and the caption goes back to
            // white.
            selectedPoint.setVisibility(View.GONE);
            imageText.setTextColor(Color.WHITE);
        }
    }

    /**
     * This overload takes a drawable resource id and applies it to the icon only, not to this
     * whole view.
     */
    public void setBackground(int resId) {
        Object[] args = {new Integer(resId)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e448bb292160c70e1d4c4b5a5988867b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e448bb292160c70e1d4c4b5a5988867b");
            return;
        }
        icon.setBackground(getResources().getDrawable(resId));
    }

    /**
     * Applies the drawable resource to the container around the caption, not to the icon.
     */
    public void setContainerBG(int resId) {
        Object[] args = {new Integer(resId)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "12e403ae3a243e759ed4975b4a137bcb",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "12e403ae3a243e759ed4975b4a137bcb");
            return;
        }
        textContainer.setBackground(getResources().getDrawable(resId));
    }

    public boolean getSelected() {
        return selected;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }
}

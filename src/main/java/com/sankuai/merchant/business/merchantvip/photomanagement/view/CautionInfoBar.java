/*
 * A FrameLayout that inflates a banner holding a text line and an optional close icon, styled from
 * CautionInfoBar XML attributes, with defaults for text color, background and icon. Every
 * constructor path ends in initView; the two-argument one gets there through the three-argument
 * one. initView reads the attributes, inflates the layout into this view and wires the close icon
 * to the listener. The listener is read at click time, so it can be set after construction.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class CautionInfoBar extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int backgroundColor;
    private boolean closeVisible;
    private int textColor;
    private String text;
    private int closeIconRes;
    private TextView textView;
    private ImageView closeIcon;
    private View rootView;
    /**
     * Public as well as settable; whichever value it holds when the icon is tapped is the one
     * called.
     */
    public OnCloseListener onCloseListener;

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * This constructor calls initView without attributes, so the styleable defaults apply.
     */
    public CautionInfoBar(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7663b9a48f922caa64b0673ff59efcb0", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7663b9a48f922caa64b0673ff59efcb0", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView(context, null, 0);
        }
    }

    public CautionInfoBar(Context context, AttributeSet attrs) {
        // Delegating means initView runs once, inside the three-argument constructor; this patch
        // check only runs after that has finished.
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "82edfed6cd905960ac1510a597b61046", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "82edfed6cd905960ac1510a597b61046", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CautionInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "21685c7a020b9be4671634e30fa0556f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "21685c7a020b9be4671634e30fa0556f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView(context, attrs, defStyleAttr);
        }
    }

    private void initView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d566d31fab89d7314773e13990a84d62", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d566d31fab89d7314773e13990a84d62", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // In the layout editor preview it returns before inflation, so the bar has no children and
        // textView and closeIcon stay null.
        if (isInEditMode()) {
            return;
        }
        // Attribute indices are positions in the styleable array: 0 close visible, 1 background
        // color, 2 close icon, 3 text, 4 text color.
        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CautionInfoBar, defStyleAttr, 0);
        try {
            this.textColor = a.getColor(4, context.getResources().getColor(com.sankuai.merchant.R.color.color_666666));
            this.backgroundColor = a.getColor(1, context.getResources().getColor(com.sankuai.merchant.R.color.color_FFF7E5));
            // No default here: without the attribute, text is null and the text view starts empty.
            this.text = a.getString(3);
            this.closeVisible = a.getBoolean(0, false);
            this.closeIconRes = a.getResourceId(2, R.mipmap.ic_tips_close);
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            a.recycle();
        }

        // With attachToRoot true, inflate returns the root, which is this bar, so the background
        // color is applied to the bar itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_caution_info_bar, this, true);
        rootView.setBackgroundColor(backgroundColor);
        textView = rootView.findViewById(R.id.caution_info_text);
        closeIcon = rootView.findViewById(R.id.caution_info_close_icon);
        closeIcon.setImageResource(closeIconRes);
        textView.setText(text);
        textView.setTextColor(textColor);
        // The close icon defaults to GONE, taking no space, unless the close-visible attribute is
        // true.
        if (closeVisible) {
            closeIcon.setVisibility(VISIBLE);
        } else {
            closeIcon.setVisibility(GONE);
        }
        closeIcon.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7fa201f8ec0b69d5648c700dc5a2bb2f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7fa201f8ec0b69d5648c700dc5a2bb2f", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The bar does not hide itself; a tap only reaches the listener, and does nothing
                // when none is set.
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            }
        });
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    //设置提示
    public void setCautionInfoText(String cautionInfo) {
        if (PatchProxy.isSupport(new Object[]{cautionInfo}, this, changeQuickRedirect, false, "2cde7bb05bcbb20f8ac4a2711c0418f9", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cautionInfo}, this, changeQuickRedirect, false, "2cde7bb05bcbb20f8ac4a2711c0418f9", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Null or empty input is ignored and the previous text stays.
        if (!TextUtils.isEmpty(cautionInfo)) {
            textView.setText(cautionInfo);
        }
    }

}

/*
 * Builds a notice strip. init reads five styled attributes once, inflates the bar's layout into
 * itself, and applies the colours, text, icon and close-icon visibility to the child views. After
 * construction, setCautionInfoText replaces the text. setOnCloseListener installs the callback
 * that the close icon's click handler looks up on each click. Every method starts with the same
 * redirect check: when a redirect claims the call, it is dispatched there and the rest of the body
 * is skipped.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * Notice bar whose colours, text, icon and closability come from XML attributes. init is reached
 * through the one-argument constructor and the three-argument one, which the two-argument one delegates to.
 */
public class CautionInfoBar extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View root;
    public TextView textView;
    public ImageView closeIcon;

    /**
     * These fields hold the attribute values as read once in init; changing them afterwards does
     * not update the child views.
     */
    @ColorInt
    public int textColor;
    @ColorInt
    public int backgroundColor;
    @DrawableRes
    public int closeIconResId;

    public boolean canClose;
    public String text;
    public CautionInfoBar.OnCloseListener closeListener;

    static {
        a.c(-1863700082137962476L);
    }

    public CautionInfoBar(Context context) {
        super(context);

        Object[] objArr = {context};
        ChangeQuickRedirect chgRedirect = CautionInfoBar.changeQuickRedirect;
        // If the redirect claims this constructor, init is skipped too, leaving the child view
        // fields null.
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 15108236)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 15108236);
            return;
        }
        init(context, null, 0);
    }

    public CautionInfoBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        // By the time this runs, the three-argument constructor has already called init, so this
        // check has no body left to skip.
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect chgRedirect = CautionInfoBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 6833266)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 6833266);
        }
    }

    public CautionInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect chgRedirect = CautionInfoBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 11369195)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 11369195);
            return;
        }

        init(context, attrs, defStyleAttr);
    }

    private void init(final Context context, AttributeSet attrs, int defStyleAttr) {
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect chgRedirect = CautionInfoBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 15618622)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 15618622);
            return;
        }

        // In the layout editor the bar stays empty: no attributes are read, nothing is inflated
        // and the view fields stay null.
        if (this.isInEditMode()) {
            return;
        }

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                new int[]{R.attr.canClose, R.attr.cautionInfoBackgroundColor, R.attr.cautionInfoIcon,
                        R.attr.cautionInfoText, R.attr.cautionInfoTextColor}, defStyleAttr, 0);
        try {
            // indices follow the order of the attribute array above
            textColor = typedArray.getColor(4, context.getResources().getColor(R.color.color_666666));
            backgroundColor = typedArray.getColor(1, context.getResources().getColor(R.color.color_FFF7E5));
            // Null when cautionInfoText is not set, which leaves the text view empty.
            text = typedArray.getString(3);
            // Defaults to false, so a bar declared without canClose hides its close icon.
            canClose = typedArray.getBoolean(0, false);
            closeIconResId = typedArray.getResourceId(2, a.d(R.drawable.ic_tips_close));
        } finally {
            // Recycling in finally returns the TypedArray even if one of the getters throws.
            typedArray.recycle();
        }

        // With attachToRoot true, inflate returns this bar itself, so the background colour below
        // lands on the whole bar rather than on the inflated child.
        root = LayoutInflater.from(context).inflate(a.d(R.layout.layout_caution_info_bar), this, true);
        root.setBackgroundColor(backgroundColor);

        // Looked up on this after inflation, so the ids must exist in layout_caution_info_bar.
        textView = (TextView) findViewById(R.id.caution_info_text);
        textView.setText(text);
        textView.setTextColor(textColor);

        closeIcon = (ImageView) findViewById(R.id.caution_info_close_icon);
        closeIcon.setImageResource(closeIconResId);
        if (canClose) {
            closeIcon.setVisibility(VISIBLE);
        } else {
            closeIcon.setVisibility(GONE);
        }

        // The handler is attached even when the icon is hidden. It does not hide the bar itself,
        // leaving that to the listener, and does nothing when no listener is set.
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    public void setCautionInfoText(String infoText) {
        Object[] objArr = {infoText};
        ChangeQuickRedirect chgRedirect = CautionInfoBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 14071478)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 14071478);
            return;
        }
        // Null or empty text is ignored, so this method cannot clear the current text.
        if (TextUtils.isEmpty(infoText)) {
            return;
        }
        this.textView.setText(infoText);
    }

    public void setOnCloseListener(CautionInfoBar.OnCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Callback fired on each click of the close icon.
     */
    public interface OnCloseListener {
        void onClose();
    }
}

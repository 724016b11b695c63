/*
 * Shows a dismissible promotional banner with a background, a gray text label on the left and a
 * close button on the right, both vertically centered. Construction applies the background and
 * adds the close button. setText creates the label on its first call, and setUrl makes a tap
 * anywhere on the banner open a link. Tapping close stores a flag in the "banner" preferences,
 * keyed by the text plus the version, and then hides the view. Each method with a PatchProxy check
 * hands the call to PatchProxy and skips its own body when isSupport reports that a patch handles
 * it.
 */
package com.dianping.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.widget.view.NovaImageView;
import com.dianping.widget.view.NovaRelativeLayout;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.DisplayUtils2;

public class AdvertBannerView extends NovaRelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Together with mText this forms the dismissal preference key, so set it before the close
     * button can be tapped.
     */
    public String mAdBannerVersion;
    public String mText;
    public NovaImageView removeButton;
    public TextView textView;

    static {
        a.c(-190504876062854372L);
    }

    public void enableRemoveStyle(boolean enable) {
        Object[] args = {new Byte(enable ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5212844)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5212844);
            return;
        }
        // The button is built only once. A false call removes it and nulls the field, so a later
        // true call builds a fresh one.
        if (this.removeButton == null) {
            this.removeButton = new NovaImageView(getContext());
            this.removeButton.setGAString("close");
            this.removeButton.setImageResource(a.d(R.drawable.advert_banner_close));
            this.removeButton.setPadding(DisplayUtils2.dp2px(getContext(), 15.0f), DisplayUtils2.dp2px(getContext(), 15.0f), DisplayUtils2.dp2px(getContext(), 15.0f), DisplayUtils2.dp2px(getContext(), 15.0f));
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Rule 11 aligns the button to the parent's right edge, and rule 15 centers it
            // vertically.
            layoutParams.addRule(11);
            layoutParams.addRule(15);
            addView(this.removeButton, layoutParams);
        }
        if (enable) {
            this.removeButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    // The key has no separator, so text "Sale" with version "3" stores "Sale3" =
                    // true. Both values are read at tap time, so later setText or
                    // setAdBannerVersion calls change the key.
                    AdvertBannerView.this.getContext().getSharedPreferences("banner", Context.MODE_PRIVATE).edit().putBoolean(AdvertBannerView.this.mText + AdvertBannerView.this.mAdBannerVersion, true).apply();
                    // The banner also frees its layout space.
                    AdvertBannerView.this.setVisibility(View.GONE);
                }
            });
        } else {
            removeView(this.removeButton);
            this.removeButton = null;
        }
    }

    public AdvertBannerView(Context context) {
        super(context);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6941828)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6941828);
            return;
        }
        // A patched constructor returns before this call, which leaves the banner with no
        // background and no close button.
        initViews();
    }

    public AdvertBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16308993)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16308993);
            return;
        }
        initViews();
    }

    private void initViews() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7869523)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7869523);
            return;
        }
        setBackgroundResource(a.d(R.drawable.widget_ad_banner_background));
        // The close button is on by default, and callers can remove it with
        // enableRemoveStyle(false).
        enableRemoveStyle(true);
    }

    public void setText(String text, LayoutParams layoutParams) {
        Object[] args = {text, layoutParams};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13745663)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13745663);
            return;
        }
        if (this.textView == null) {
            this.textView = new TextView(getContext());
            this.textView.setClickable(false);
            this.textView.setTextColor(getResources().getColor(R.color.text_color_gray));
            // The pixel unit matches the pixel size read from resources.
            this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize(R.dimen.text_size_14));
            // The given layout params only matter when the label is first created. Later calls
            // keep the label's position and only change its text.
            if (layoutParams != null) {
                addView(this.textView, layoutParams);
            } else {
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Rule 9 aligns the label to the parent's left edge. With rule 15 and the 15dp
                // margin, it sits opposite the close button.
                params.addRule(9);
                params.addRule(15);
                params.leftMargin = DisplayUtils2.dp2px(getContext(), 15.0f);
                addView(this.textView, params);
            }
        }
        // Kept so the close listener can build the dismissal key from it.
        this.mText = text;
        this.textView.setText(text);
    }

    public void setAdBannerVersion(String adBannerVersion) {
        this.mAdBannerVersion = adBannerVersion;
    }

    public void setUrl(final String url) {
        Object[] args = {url};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 125059)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 125059);
            return;
        }
        // This replaces any earlier click listener on the banner, so only the most recently set
        // URL is opened.
        setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                try {
                    AdvertBannerView.this.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Builds a row with an icon, a title, a name and a toggle whose checked state follows the view's
 * selected state. Both constructors inflate the same layout into this frame and look up the four
 * children; the attribute constructor also applies the optional image, app-name and user-name
 * attributes. Every touch is intercepted by the frame, so taps reach the listener set through
 * setOnClickListener, and the toggle's own listener forwards to that same stored listener with
 * this view as the source.
 */
package com.sankuai.android.share.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sankuai.android.share.ResId;
import com.sankuai.android.share.ResLayout;
import com.sankuai.android.share.ShareStyleables;

public class ShareOauthToggleView extends FrameLayout {

    /**
     * Copy of the last listener passed to setOnClickListener, kept so the toggle can call it; null
     * until one is set.
     */
    View.OnClickListener clickListener;
    private TextView titleView;
    private TextView nameView;
    private ImageView imageView;
    private ToggleButton toggleButton;

    public ShareOauthToggleView(Context context) {
        super(context);

        // Passing this as the root attaches the inflated layout as children of this frame, so the
        // lookups below search the frame's own subtree.
        View toggleView = LayoutInflater.from(context).inflate(ResLayout.share_oauth_share_item, this);

        imageView = (ImageView) toggleView.findViewById(ResId.image);
        titleView = (TextView) toggleView.findViewById(ResId.title);
        nameView = (TextView) toggleView.findViewById(ResId.name);
        toggleButton = (ToggleButton) toggleView.findViewById(ResId.toggle);
        // Must run after the lookups, because it reads toggleButton to set its state and listener.
        setupToggle();
    }

    public ShareOauthToggleView(Context context, AttributeSet attrs) {
        // Passes 0 as defStyle, so no theme attribute supplies default styling.
        this(context, attrs, 0);
    }

    public ShareOauthToggleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View toggleView = LayoutInflater.from(context).inflate(ResLayout.share_oauth_share_item, this);
        imageView = (ImageView) toggleView.findViewById(ResId.image);
        titleView = (TextView) toggleView.findViewById(ResId.title);
        nameView = (TextView) toggleView.findViewById(ResId.name);
        toggleButton = (ToggleButton) toggleView.findViewById(ResId.toggle);
        // Each attribute is applied only when present, so a missing one leaves the layout's own
        // value; the array is recycled afterwards and must not be read once recycle has run.
        TypedArray a = context.obtainStyledAttributes(attrs, ShareStyleables.OauthView, defStyle, 0);
        Drawable imageDrawable = a.getDrawable(ShareStyleables.OauthView_image);
        if (imageDrawable != null) {
            imageView.setImageDrawable(imageDrawable);
        }
        String appName = a.getString(ShareStyleables.OauthView_appName);
        if (appName != null) {
            titleView.setText(appName);
        }
        String userName = a.getString(ShareStyleables.OauthView_usrName);
        if (userName != null) {
            nameView.setText(userName);
        }
        a.recycle();
        setupToggle();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Stored after super, so a click on the frame and a forwarded toggle click both reach this
        // listener; passing null clears both paths.
        this.clickListener = l;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // findViewById returns null when the layout lacks the id, so this guard keeps selection
        // working without a toggle.
        if (toggleButton != null) {
            toggleButton.setChecked(selected);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setName(String name) {
        if (nameView != null) {
            nameView.setText(name);
        }
    }

    public TextView getNameView() {
        return nameView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children never receive touches directly; the whole view handles them
        return true;
    }

    private void setupToggle() {
        final ShareOauthToggleView toggleView = this;
        if (toggleButton != null) {
            // Copies the selected state at construction time; later changes reach the toggle only
            // through setSelected.
            toggleButton.setChecked(isSelected());
            toggleButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Passes this view instead of the button, so a listener sees the same
                        // source for frame clicks and toggle clicks.
                        clickListener.onClick(toggleView);
                    }
                }
            });
        }
    }
}

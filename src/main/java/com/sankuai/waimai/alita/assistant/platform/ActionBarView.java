/*
 * A reusable action bar: each constructor calls init, which inflates a shared action bar layout
 * into this RelativeLayout and keeps references to its child views. Taps on the left and right
 * text views are forwarded to one ActionListener. The listener is read at click time, so
 * setClickListener may be called any time after construction, and with no listener taps do
 * nothing. The styling setters act on the inner bar view found by id, not on this layout. setTitle
 * returns the title view so callers can style it further.
 */
package com.sankuai.waimai.alita.assistant.platform;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 通用的ActionBar
 */
public class ActionBarView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inner view found by the wm_action_bar id; the background and alpha setters change this view,
     * not the outer RelativeLayout.
     */
    private View actionBar;
    private TextView leftActionView;
    private View separator;
    private TextView titleView;
    private TextView rightActionView;
    /**
     * Single receiver for both side taps; it stays null until setClickListener is called.
     */
    private ActionListener clickListener;

    public interface ActionListener {
        void onLeftClick();

        void onRightClick();
    }

    static {
        b.a("3b6c75bfa757ba3f114c631250177996");
    }

    /**
     * Each of the three constructors ends in init, so a bar built in code or inflated from XML
     * gets the same children and click wiring.
     */
    public ActionBarView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a redirect handles construction, init is skipped and the child view fields stay null,
        // so the setters below would fail on them.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a1ae4a7e153f2c24a003327b0f3e5295", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a1ae4a7e153f2c24a003327b0f3e5295");
        } else {
            init(context);
        }
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2dbe8564078cdda3c508e7c59a6f0860", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2dbe8564078cdda3c508e7c59a6f0860");
        } else {
            init(context);
        }
    }

    public ActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3db5bb43efbe118650b05140995bb455", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3db5bb43efbe118650b05140995bb455");
        } else {
            init(context);
        }
    }

    /**
     * Must run once per instance before any setter, since every setter dereferences a field
     * assigned here.
     */
    private void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b78d861dc7448a614144567316520688", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b78d861dc7448a614144567316520688");
            return;
        }
        // Passing this as the root attaches the inflated layout to this view, which is why the
        // findViewById calls below can find its children.
        LayoutInflater.from(context).inflate(b.a(R.layout.wm_page_alita_common_actionbar), this);
        this.actionBar = findViewById(R.id.wm_action_bar);
        this.leftActionView = (TextView) findViewById(R.id.left_action_view);
        // The handler checks the listener field on each tap rather than capturing it now, so a
        // listener set later, or replaced, takes effect.
        this.leftActionView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                Object[] objArr = {v};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "98bcda9810c7c7f3b9b5b67247679f8d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "98bcda9810c7c7f3b9b5b67247679f8d");
                } else if (ActionBarView.this.clickListener != null) {
                    ActionBarView.this.clickListener.onLeftClick();
                }
            }
        });
        this.separator = findViewById(R.id.seperator);
        this.titleView = (TextView) findViewById(R.id.title);
        this.rightActionView = (TextView) findViewById(R.id.right_action_view);
        this.rightActionView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                Object[] objArr = {v};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "979bed33ff8a17280f62bf424626c3a9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "979bed33ff8a17280f62bf424626c3a9");
                } else if (ActionBarView.this.clickListener != null) {
                    ActionBarView.this.clickListener.onRightClick();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns off both the left and right callbacks.
     */
    public void setClickListener(ActionListener clickListener2) {
        this.clickListener = clickListener2;
    }

    /**
     * Returns the title TextView even when nothing is set, so callers can change its color or size
     * directly.
     */
    public TextView setTitle(CharSequence title) {
        Object[] objArr = {title};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ad01dd8f881d453051c24b9c224d9807", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ad01dd8f881d453051c24b9c224d9807");
        }
        // A null title leaves the current text as it is; an empty string does clear it, since it
        // is passed on to setText.
        if (title != null) {
            this.titleView.setText(title);
        }
        return this.titleView;
    }

    /**
     * The value is a packed ARGB int, e.g. 0xFFFFFFFF gives opaque white; a zero alpha byte makes
     * the bar transparent.
     */
    public void setActionbarBackgroundColor(@ColorInt int color) {
        Object[] objArr = {new Integer(color)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "74125867508455297663bbb67e8e18af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "74125867508455297663bbb67e8e18af");
        } else {
            this.actionBar.setBackgroundColor(color);
        }
    }

    /**
     * Loads the drawable resource as the inner bar's background, replacing any color or drawable
     * set earlier.
     */
    public void setActionbarBackgroundResource(@DrawableRes int resid) {
        Object[] objArr = {new Integer(resid)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bf3ec2b0ceda1f3dfdc797abfcacba43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bf3ec2b0ceda1f3dfdc797abfcacba43");
        } else {
            this.actionBar.setBackgroundResource(resid);
        }
    }

    /**
     * setAlpha fades the whole inner bar view and everything it draws, not only its background; 0
     * is fully transparent and 1 fully opaque, so 0.5f draws it half see-through.
     */
    public void setActionbarBackgroundAlpha(@FloatRange float alpha) {
        Object[] objArr = {new Float(alpha)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "19dfb022bf95135d9c8e21e21b9eba3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "19dfb022bf95135d9c8e21e21b9eba3d");
        } else {
            this.actionBar.setAlpha(alpha);
        }
    }

    /**
     * View.setBackground needs API level 16 or higher; passing null removes the inner bar's
     * background.
     */
    public void setActionbarBackground(Drawable background) {
        Object[] objArr = {background};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "605ec750ee9a879b579a31e9d495a4c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "605ec750ee9a879b579a31e9d495a4c3");
        } else {
            this.actionBar.setBackground(background);
        }
    }
}

/*
 * Shows an icon, a title and an optional bubble mark in a frame, all inflated from
 * marktext_layout. The two- and three-argument constructors run init. init inflates the layout,
 * keeps references to the three child views and fills the icon and title from the src and text
 * attributes. Afterwards the setters change those same views. Each setter checks its view for null
 * before using it.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

public class FoodMarkTextView extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    private ImageView bubbleView;
    private ImageView iconView;
    private TextView titleView;

    /**
     * This constructor does not call init, so no layout is inflated, all three view fields stay
     * null, and setMark, setText and setDrawable have no effect.
     */
    public FoodMarkTextView(Context context) {
        super(context);
        // When PatchProxy reports a replacement for this constructor, accessDispatch runs that
        // replacement instead of the local body.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "9b73a6e5bf788c104b1b6eef84fb1291", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "9b73a6e5bf788c104b1b6eef84fb1291", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public FoodMarkTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "0cddff23f9d8e439ae4d3c824ef4eada", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "0cddff23f9d8e439ae4d3c824ef4eada", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            init(context, attributeSet);
        }
    }

    public FoodMarkTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "4d02fab8ec06435cebc7f5e9e026628b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "4d02fab8ec06435cebc7f5e9e026628b", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init(context, attributeSet);
        }
    }

    private void init(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "df6ee975cbb49ccbf843b3b5d6c48a31", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "df6ee975cbb49ccbf843b3b5d6c48a31", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // attachToRoot is true, so the layout's views become children of this frame and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.marktext_layout, this, true);
        this.iconView = (ImageView) findViewById(R.id.icon);
        this.titleView = (TextView) findViewById(R.id.text);
        this.bubbleView = (ImageView) findViewById(R.id.bubble);
        // Reads the MTView styleable; an absent src or text attribute gives null for that value.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.MTView);
        Drawable drawable = obtainStyledAttributes.getDrawable(R.styleable.MTView_src);
        String string = obtainStyledAttributes.getString(R.styleable.MTView_text);
        // Recycled once both values are read; the values are applied only afterwards.
        obtainStyledAttributes.recycle();
        // A null drawable or text here leaves the icon empty and the title blank.
        this.iconView.setImageDrawable(drawable);
        this.titleView.setText(string);
    }

    /**
     * true shows the bubble (VISIBLE). false sets it GONE, so it takes no space in the
     * frame.
     */
    public void setMark(boolean z) {
        // The boolean is handed to PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, patchRedirect, false, "f81002062a7c6e8589151d784590e696", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, patchRedirect, false, "f81002062a7c6e8589151d784590e696", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.bubbleView != null) {
            this.bubbleView.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    public void setText(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, "d308c67203a99e86ae553ada5f6d949e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, "d308c67203a99e86ae553ada5f6d949e", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(str) && this.titleView != null) {
            this.titleView.setText(str);
        }
    }

    public void setDrawable(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect, false, "072d4db3948b0a1ff7f37855860bdcb8", 4611686018427387904L, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect, false, "072d4db3948b0a1ff7f37855860bdcb8", new Class[]{Drawable.class}, Void.TYPE);
        } else if (drawable != null && this.iconView != null) {
            this.iconView.setImageDrawable(drawable);
        }
    }
}

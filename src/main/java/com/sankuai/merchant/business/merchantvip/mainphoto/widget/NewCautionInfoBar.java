/*
 * Banner view: a colored bar showing a message and an optional action icon whose clicks are
 * forwarded to an ActionCallback. Unless PatchProxy takes over, every constructor reaches
 * initView. initView reads colors, text, the icon and its visibility from the NewCautionInfoBar
 * styleable, inflates layout_new_caution_info_bar into this FrameLayout and wires the icon's click
 * listener. In the layout editor initView does nothing, so the child views stay null. The listener
 * reads actionCallback at click time, so setOnActionListener may be called before or after
 * setCautionInfoText.
 */
package com.sankuai.merchant.business.merchantvip.mainphoto.widget;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.invoke.MethodHandles;

public class NewCautionInfoBar extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public, and read by the icon's listener on each click; while it is null, a click is only
     * reported to ClickAspect.
     */
    public ActionCallback actionCallback;
    @DrawableRes
    private int actionIconRes;
    private ImageView actionIconView;
    @ColorInt
    private int backgroundColor;
    /**
     * Null when the attribute is absent, in which case the TextView shows no text.
     */
    private String cautionText;
    private TextView infoTextView;
    private View rootView;
    /**
     * Controls visibility only; the click listener is attached whether or not the icon is shown.
     */
    private boolean showActionIcon;
    @ColorInt
    private int textColor;

    public interface ActionCallback {
        void onAction();
    }

    /**
     * Passes no attribute set and no default style attribute to initView.
     */
    public NewCautionInfoBar(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c63489edb81c701b333135a7b99bd394", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c63489edb81c701b333135a7b99bd394", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView(context, null, 0);
        }
    }

    public NewCautionInfoBar(Context context, AttributeSet attributeSet) {
        // The three-argument constructor already runs initView, so this body only adds its own
        // PatchProxy check; calling initView here as well would inflate the layout twice.
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "6033838b9b2bd1ac3e4de627f4ecb708", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "6033838b9b2bd1ac3e4de627f4ecb708", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public NewCautionInfoBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "44aa6c76bdf8e2fe1e3795aba20610b3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "44aa6c76bdf8e2fe1e3795aba20610b3", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView(context, attributeSet, defStyleAttr);
        }
    }

    /**
     * Attribute values are read into fields first and applied to the inflated children afterwards,
     * so the read block must stay ahead of the inflation.
     */
    private void initView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f46299b314c9299100e7c769b269aa3e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f46299b314c9299100e7c769b269aa3e", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else if (!isInEditMode()) {
            // With defStyleRes 0, values come from attributeSet, the defStyleAttr style or the
            // theme.
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.NewCautionInfoBar, defStyleAttr, 0);
            try {
                // Each index passed to a getter must match that attribute's position in the
                // R.styleable.NewCautionInfoBar array, or the wrong attribute is read.
                this.textColor = obtainStyledAttributes.getColor(4, context.getResources().getColor(com.sankuai.merchant.R.color.color_FF6633));
                this.backgroundColor = obtainStyledAttributes.getColor(1, context.getResources().getColor(com.sankuai.merchant.R.color.color_FFF6E6));
                this.cautionText = obtainStyledAttributes.getString(3);
                this.showActionIcon = obtainStyledAttributes.getBoolean(0, false);
                this.actionIconRes = obtainStyledAttributes.getResourceId(2, R.mipmap.ic_tips_close);
            } finally {
                // Recycling in finally releases the TypedArray even if a read throws; it must not
                // be read after this point.
                obtainStyledAttributes.recycle();
            }
            // With attachToRoot true, inflate adds the layout to this FrameLayout and returns this
            // view, so rootView is the bar itself and the background color covers the whole bar.
            this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_new_caution_info_bar, this, true);
            this.rootView.setBackgroundColor(this.backgroundColor);
            this.infoTextView = (TextView) findViewById(R.id.caution_info_text);
            this.infoTextView.setText(this.cautionText);
            this.infoTextView.setTextColor(this.textColor);
            this.actionIconView = (ImageView) findViewById(R.id.caution_info_action_icon);
            // The image is set even when the icon is hidden. GONE removes the icon from
            // layout, and VISIBLE shows it.
            this.actionIconView.setImageResource(this.actionIconRes);
            if (this.showActionIcon) {
                this.actionIconView.setVisibility(View.VISIBLE);
            } else {
                this.actionIconView.setVisibility(View.GONE);
            }
            // One anonymous listener per initView call; it keeps a reference to the outer bar so
            // it can reach actionCallback.
            this.actionIconView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Join point for this listener's onClick, built once by the static block below so
                // that clicks do not rebuild it.
                private static JoinPoint.StaticPart ajc$tjp_0 = null;

                private static void ajc$preClinit() {
                    Factory factory = new Factory("NewCautionInfoBar.java", MethodHandles.lookup().lookupClass());
                    // Describes this listener's public onClick, which takes one View argument v
                    // and returns void, for the report sent to ClickAspect.
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.merchantvip.mainphoto.widget.NewCautionInfoBar$1", "android.view.View", "v", "", "void"), 91);
                }

                static {
                    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7597e8ff99341979f32f0754b1db1437", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7597e8ff99341979f32f0754b1db1437", new Class[0], Void.TYPE);
                    } else {
                        ajc$preClinit();
                    }
                }

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "637f1d443a2c63becc09e69b7f75351a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "637f1d443a2c63becc09e69b7f75351a", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // The click is reported to ClickAspect before the callback runs, so it is
                        // recorded even when no callback is set.
                        ClickAspect.getInstance().onViewClicked(Factory.makeJP(ajc$tjp_0, this, this, view), view);
                        // Checked on every click, so a callback set, replaced or cleared after
                        // construction applies from the next click.
                        if (NewCautionInfoBar.this.actionCallback != null) {
                            NewCautionInfoBar.this.actionCallback.onAction();
                        }
                    }
                }
            });
        }
    }

    public void setCautionInfoText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "3216b16d863a0479d25ffa00355e2404", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "3216b16d863a0479d25ffa00355e2404", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(text)) {
            this.infoTextView.setText(text);
        }
    }

    public void setOnActionListener(ActionCallback actionCallback) {
        // Passing null removes the callback; the icon still takes clicks but only reports them to
        // ClickAspect.
        this.actionCallback = actionCallback;
    }
}

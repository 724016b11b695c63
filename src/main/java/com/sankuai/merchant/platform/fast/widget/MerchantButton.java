/*
 * Gives a centered text view one of several background looks, each built as a StateListDrawable of
 * three rounded, left-to-right GradientDrawables for the pressed, disabled and normal states. The
 * style comes from the merchantButtonStyle attribute at inflation or from setButtonStyle, and
 * setButtonBackground maps it to drawable colors and a text color. setButtonBg instead builds the
 * three states from color strings given by the caller and leaves the text color alone.
 * createGradient and createStateDrawable are the shared builders, and the last drawables built
 * stay in the pressedDrawable, disabledDrawable and baseDrawable fields.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.Logger;
import unnamed.ScreenUtils;

/**
 * desc: 样式按钮
 */
public class MerchantButton extends AppCompatTextView {

    /**
     * Methods that start with PatchProxy.isSupport pass this field along; when the check succeeds,
     * the call goes to PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Values of the merchantButtonStyle attribute and of setButtonStyle; setButtonBackground also
     * treats -1 as no background, and any other unmatched value leaves the background unchanged.
     */
    private static final int GRADUAL_CHANGE = 0;
    private static final int NO_COLOR_100_STROKE = 1;
    private static final int NO_COLOR_WHITE_STROKE = 2;
    private static final int NO_COLOR_ORANGE_STROKE = 3;
    private static final int FILL_COLOR = 4;
    private static final int WHITE = 5;
    /**
     * Used when the attribute is absent.
     */
    private static final int DEFAULT = GRADUAL_CHANGE;
    
    // 默认按钮圆角(dp)
    private static final int BUTTON_CORNER = 2;

    static {
        a.c(-2487760255303710008L);
    }
    
    /**
     * Source-retained marker limiting setButtonStyle arguments to these constants; it has no
     * effect at run time.
     */
    @IntDef({GRADUAL_CHANGE, NO_COLOR_100_STROKE, NO_COLOR_WHITE_STROKE, NO_COLOR_ORANGE_STROKE, FILL_COLOR, WHITE, DEFAULT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MerchantButtonStyle {
    
    }
    
    /**
     * 按钮样式
     */
    public int buttonStyle;

    /**
     * Overwritten by each setButtonBackground or setButtonBg call; the -1 style leaves the
     * previous values in place.
     */
    public Drawable pressedDrawable;
    public Drawable disabledDrawable;
    public Drawable baseDrawable;
    
    /**
     * Delegates to the attribute constructor with null attrs, so no XML attribute is read.
     */
    public MerchantButton(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this,
                changeQuickRedirect, 11017763)) {
            PatchProxy.accessDispatch(new Object[]{context}, this,
                    changeQuickRedirect, 11017763);
        }
    }
    
    public MerchantButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this,
                changeQuickRedirect, 2808739)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this,
                    changeQuickRedirect, 2808739);
            return;
        }
        // 从属性中获取按钮样式，未设置时使用默认样式
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.merchantButtonStyle});
        // Index 0 matches the single-entry attribute array; for example, an XML value of 3 selects
        // NO_COLOR_ORANGE_STROKE.
        buttonStyle = ta.getInteger(0, MerchantButton.DEFAULT);
        // A TypedArray has to be recycled once it has been read.
        ta.recycle();
        
        setGravity(Gravity.CENTER);
        // The background is built immediately with the 2dp corner, so an inflated button is styled
        // before its first draw.
        setButtonBackground(ScreenUtils.dpToPx(getContext(), BUTTON_CORNER));
    }
    
    /**
     * 根据按钮样式设置背景与文字颜色
     *
     * @param cornerRadius 圆角px
     */
    private void setButtonBackground(int cornerRadius) {
        if (PatchProxy.isSupport(new Object[]{cornerRadius}, this,
                changeQuickRedirect, 8522264)) {
            PatchProxy.accessDispatch(new Object[]{cornerRadius}, this,
                    changeQuickRedirect, 8522264);
            return;
        }
        // Each branch fills the three state drawables and sets a matching text color; pressed
        // variants reuse the normal colors with an 80 alpha prefix, which is about half opacity.
        if (buttonStyle == GRADUAL_CHANGE) {
            pressedDrawable = createGradient(cornerRadius, Color.parseColor("#80FFD000"), Color.parseColor("#80FFBD00"), 0);
            disabledDrawable = createGradient(cornerRadius, Color.parseColor("#DBDBDD"), Color.parseColor("#DBDBDD"), 0);
            baseDrawable    = createGradient(cornerRadius, Color.parseColor("#FFD000"), Color.parseColor("#FFBD00"), 0);
            
            setBackground(createStateDrawable(pressedDrawable, disabledDrawable, baseDrawable));
            setTextColor(ContextCompat.getColor(getContext(), R.color.color_111111));
        
        } else if (buttonStyle == NO_COLOR_100_STROKE) {
            // The stroke styles keep a fully transparent fill and differ only in a 1px stroke
            // color: half alpha when pressed, and the shared #DBDBDD when disabled.
            pressedDrawable = createGradient(cornerRadius, Color.parseColor("#00000000"), Color.parseColor("#00000000"), Color.parseColor("#80A0A0AA"));
            disabledDrawable    = createGradient(cornerRadius, Color.parseColor("#00000000"), Color.parseColor("#00000000"), Color.parseColor("#DBDBDD"));
            baseDrawable       = createGradient(cornerRadius, Color.parseColor("#00000000"), Color.parseColor("#00000000"), Color.parseColor("#A0A0AA"));
            
            setBackground(createStateDrawable(pressedDrawable, disabledDrawable, baseDrawable));
            setTextColor(ContextCompat.getColor(getContext(), R.color.color_111111));
            
        } else if (buttonStyle == NO_COLOR_WHITE_STROKE) {
            pressedDrawable = createGradient(cornerRadius, Color.parseColor("#00000000"), Color.parseColor("#00000000"), Color.parseColor("#80FFFFFF"));
            disabledDrawable    = createGradient(cornerRadius, Color.parseColor("#00000000"), Color.parseColor("#00000000"), Color.parseColor("#DBDBDD"));
            baseDrawable       = createGradient(cornerRadius, Color.parseColor("#00000000"), Color.parseColor("#00000000"), Color.parseColor("#FFFFFF"));
            
            setBackground(createStateDrawable(pressedDrawable, disabledDrawable, baseDrawable));
            setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        
        } else if (buttonStyle == NO_COLOR_ORANGE_STROKE) {
            pressedDrawable = createGradient(cornerRadius, Color.parseColor("#00000000"), Color.parseColor("#00000000"), Color.parseColor("#80FF6633"));
            disabledDrawable    = createGradient(cornerRadius, Color.parseColor("#00000000"), Color.parseColor("#00000000"), Color.parseColor("#DBDBDD"));
            baseDrawable       = createGradient(cornerRadius, Color.parseColor("#00000000"), Color.parseColor("#00000000"), Color.parseColor("#FF6633"));
            
            setBackground(createStateDrawable(pressedDrawable, disabledDrawable, baseDrawable));
            setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF6633));
        
        } else if (buttonStyle == FILL_COLOR) {
            // All three states are identical, so pressing or disabling the button shows no visual
            // change.
            pressedDrawable = createGradient(cornerRadius, Color.parseColor("#FFD000"), Color.parseColor("#FFBD00"), 0);
            disabledDrawable    = createGradient(cornerRadius, Color.parseColor("#FFD000"), Color.parseColor("#FFBD00"), 0);
            baseDrawable       = createGradient(cornerRadius, Color.parseColor("#FFD000"), Color.parseColor("#FFBD00"), 0);
            
            setBackground(createStateDrawable(pressedDrawable, disabledDrawable, baseDrawable));
            setTextColor(ContextCompat.getColor(getContext(), R.color.color_111111));
            
        } else if (buttonStyle == WHITE) {
            // Only the normal state has the #FFFFFF fill; the pressed and disabled states are
            // fully transparent.
            pressedDrawable = createGradient(cornerRadius, Color.parseColor("#00000000"), Color.parseColor("#00000000"), 0);
            disabledDrawable    = createGradient(cornerRadius, Color.parseColor("#00000000"), Color.parseColor("#00000000"), 0);
            baseDrawable       = createGradient(cornerRadius, Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), 0);
            
            setBackground(createStateDrawable(pressedDrawable, disabledDrawable, baseDrawable));
            setTextColor(ContextCompat.getColor(getContext(), R.color.color_111111));
            
        } else if (buttonStyle == -1) {
            // Removes the background entirely and leaves the text color as it was.
            setBackground(null);

        }
    }
    
    /**
     * @param cornerRadius 圆角px
     * @param startColor   渐变起始颜色
     * @param endColor     渐变结束颜色
     * @param strokeColor  边框颜色
     * @return GradientDrawable
     */
    public GradientDrawable createGradient(int cornerRadius, int startColor, int endColor, int strokeColor) {
        if (PatchProxy.isSupport(new Object[]{cornerRadius, startColor, endColor, strokeColor}, this, changeQuickRedirect, 8696058)) {
            return (GradientDrawable) PatchProxy.accessDispatch(new Object[]{cornerRadius, startColor, endColor, strokeColor}, this, changeQuickRedirect, 8696058);
        }
        // Colors run left to right from startColor to endColor; passing the same color twice gives
        // a flat fill.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});

        gradientDrawable.setCornerRadius(cornerRadius);
        // A strokeColor of 0 means no border, so a fully transparent stroke cannot be requested;
        // any other value draws a 1px border.
        if (strokeColor != 0) {
            gradientDrawable.setStroke(1, strokeColor);
        }
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradientDrawable;
    }

    public StateListDrawable createStateDrawable(Drawable pressedDrawable, Drawable disabledDrawable, Drawable baseDrawable) {
        if (PatchProxy.isSupport(new Object[]{pressedDrawable, disabledDrawable, baseDrawable}, this, changeQuickRedirect, 3756484)) {
            return (StateListDrawable) PatchProxy.accessDispatch(new Object[]{pressedDrawable, disabledDrawable, baseDrawable}, this, changeQuickRedirect, 3756484);
        }
        // StateListDrawable uses the first entry whose states match, so order matters: pressed is
        // checked before disabled, and the empty state set matches everything, so it has to come
        // last.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        stateListDrawable.addState(new int[]{}, baseDrawable);
        return stateListDrawable;
    }
    
    //参数分别是：圆角值，渐变起始色值，渐变结束色值，边框色值
    public void setButtonBg(int buttonType, String buttonTxtColor, String buttonBgColor, String textLineColor) {
        if (PatchProxy.isSupport(new Object[]{buttonType, buttonTxtColor, buttonBgColor, textLineColor}, this, changeQuickRedirect, 2142837)) {
            PatchProxy.accessDispatch(new Object[]{buttonType, buttonTxtColor, buttonBgColor, textLineColor}, this, changeQuickRedirect, 2142837);
            return;
        }
        int cornerRadius;
        // 圆角值为负时按0处理
        if (buttonType >= 0) {
            cornerRadius = buttonType;
        } else {
            cornerRadius = 0;
        }

        // 按下态使用半透明颜色
        int startColor = Color.parseColor("#80FFD000");
        int endColor = Color.parseColor("#80FFBD00");
        // -1 is opaque white in ARGB, so if a color string fails to parse, that side of the
        // normal-state gradient stays white; strokeColor 0 means no border.
        int baseEndColor = -1;
        int baseStartColor = -1;
        int strokeColor = 0;
        // A null or malformed string is caught and only logged, so each color falls back to its
        // default.
        try {
            baseStartColor = Color.parseColor(buttonTxtColor);
            // Inserting 80 after the '#' turns #RRGGBB into #80RRGGBB, the same color at half
            // alpha for the pressed state; #FF6633 becomes #80FF6633. A string that already has an
            // alpha pair ends up with ten digits, so parseColor throws and startColor keeps its
            // default, while baseStartColor has already been set.
            startColor = Color.parseColor(new StringBuilder(buttonTxtColor).insert(1, "80").toString());
        } catch (Exception e) {
            Logger.debug("startColor error");
        }
        try {
            baseEndColor = Color.parseColor(buttonBgColor);
            endColor = Color.parseColor(new StringBuilder(buttonBgColor).insert(1, "80").toString());
        } catch (Exception e) {
            Logger.debug("endColor error");
        }


        try {
            strokeColor = Color.parseColor(textLineColor);
        } catch (Exception e) {
            Logger.debug("strokeColor error");
        }

        pressedDrawable = createGradient(cornerRadius, startColor, endColor, 0);
        // The disabled state is always fully transparent with no border, whatever the inputs.
        disabledDrawable    = createGradient(cornerRadius, Color.parseColor("#00000000"), Color.parseColor("#00000000"), 0);
        baseDrawable       = createGradient(cornerRadius, baseStartColor, baseEndColor, strokeColor);

        // The text color is not changed here; setButtonTxtColor sets it separately.
        setBackground(createStateDrawable(pressedDrawable, disabledDrawable, baseDrawable));
    }
    
    public void setButtonStyle(@MerchantButtonStyle final int type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, 13899006)) {
            PatchProxy.accessDispatch(new Object[]{type}, this,
                    changeQuickRedirect, 13899006);
            return;
        }
        // The new style is stored at once, but the background is rebuilt later from the view's
        // message queue via post, with the 2dp corner reapplied.
        this.buttonStyle = type;
        this.post(new Runnable() {
            @Override
            public void run() {
                applyCornerBackground(MerchantButton.this, ScreenUtils.dpToPx(getContext(), BUTTON_CORNER));
            }
        });
    }
    
    public void setButtonTxtColor(String buttonTxtColor) {
        if (PatchProxy.isSupport(new Object[]{buttonTxtColor}, this, changeQuickRedirect, 8088429)) {
            PatchProxy.accessDispatch(new Object[]{buttonTxtColor}, this,
                    changeQuickRedirect, 8088429);
            return;
        }
        try {
            // An invalid or null string is logged and the current text color is kept.
            setTextColor(Color.parseColor(buttonTxtColor));
        } catch (Exception e) {
            Logger.debug("btnTxtColor error");
        }
    }
    
    /**
     * Rebuilds the given button's backgrounds from its current buttonStyle; this is what the
     * Runnable posted by setButtonStyle calls.
     */
    public static void applyCornerBackground(final MerchantButton view, int cornerRadius) {
        view.setButtonBackground(cornerRadius);
    }
}

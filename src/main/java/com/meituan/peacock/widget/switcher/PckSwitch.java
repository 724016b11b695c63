/*
 * Draws a switch entirely from code. The pClass attribute selects a SwitchStyle, whose sizes and
 * colors become a circular thumb and a pill-shaped track, each with an unchecked and a checked
 * look. PckResources supplies the enabled and disabled alpha for the switch's resource name.
 * applySwitchStyle runs once from the constructor and stores the two alphas in fields, and the
 * setEnabled override then applies one of them each time the enabled state is set. A class name
 * containing disabled disables the view during styling, and the on and off texts are cleared.
 */
package com.meituan.peacock.widget.switcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Switch;

import com.meituan.android.paladin.b;
import com.meituan.peacock.PckName;
import com.meituan.peacock.PckResources;
import com.meituan.peacock.utils.PckUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 开关
 */
@SuppressWarnings("unused")
public class PckSwitch extends Switch {
    // Robust 补丁入口，命中时方法交由补丁执行
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("100b950a88a73ba9c9c3942a2edb688c");
    }

    public PckSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a7823250221ecdfd52ed267edb22d1f5",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a7823250221ecdfd52ed267edb22d1f5");
            return;
        }
        applySwitchStyle(context, attrs);
    }

    /**
     * 应用开关样式
     *
     * @param context 当前上下文
     * @param attrs   属性
     */
    private void applySwitchStyle(Context context, AttributeSet attrs) {
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8e47411d8999069699e6a5c4a8c6ed2f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8e47411d8999069699e6a5c4a8c6ed2f");
            return;
        }
        // Without attributes, only the two alphas are loaded, under the name from SwitchStyle's
        // PckName annotation. No drawables are built, and no alpha is applied until setEnabled is
        // next called.
        if (attrs == null) {
            PckResources resources = PckResources.getInstance(context);
            String res = SwitchStyle.class.getAnnotation(PckName.class).name();
            enabledAlpha = resources.getEnabledAlpha(res);
            disabledAlpha = resources.getDisabledAlpha(res);
        }
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                    R.attr.pBadgeMax,
                    R.attr.pClass,
                    R.attr.pText
            });

            try {
                String clazz = typedArray.getString(1);
                PckResources resources = PckResources.getInstance(context);
                SwitchStyle switchStyle = resources.getStyle(SwitchStyle.class, clazz);
                // The alphas are looked up by the annotation name, not by the pClass value, so
                // every class of this switch shares the same pair.
                String res = SwitchStyle.class.getAnnotation(PckName.class).name();
                enabledAlpha = resources.getEnabledAlpha(res);   //enable alpha
                // Both alphas must be stored before the setEnabled(false) call below, which reads
                // disabledAlpha.
                disabledAlpha = resources.getDisabledAlpha(res);

                int thumbWidth = (int) PckUtils.dpToPx(context, switchStyle.width);
                int thumbHeight = (int) PckUtils.dpToPx(context, switchStyle.height);
                int inset = (int) PckUtils.dpToPx(context, switchStyle.inset);
                // After conversion, a thumbHeight of 60 and an inset of 40 give a padding of
                // (60-40)/2 = 10. An odd difference rounds down, so 61 and 40 also give 10, and an
                // inset larger than thumbHeight makes the padding negative.
                int padding = (thumbHeight - inset) / 2;
                int borderWidth = (int) PckUtils.dpToPx(context, switchStyle.strokeWidth);
                // Using half the height as the corner radius turns the thumbHeight square thumb
                // into a circle and the track ends into semicircles; a height of 60 gives 30.
                int cornerRadius = thumbHeight / 2;
                int thumbColor = PckUtils.parseColor(switchStyle.fill);
                int borderColor = PckUtils.parseColor(switchStyle.color);
                int frameColor = PckUtils.parseColor(switchStyle.border);
                // Each color comes from a differently named style field. fill paints the thumb
                // body, color the unchecked thumb border, border the checked thumb border and the
                // whole checked track, and padding the ring around the unchecked track.
                int fillColor = PckUtils.parseColor(switchStyle.padding);

                //thumb

                GradientDrawable ovalBorderPckShape = new GradientDrawable();
                ovalBorderPckShape.setStroke(borderWidth, borderColor);
                ovalBorderPckShape.setCornerRadius(cornerRadius);
                // setSize gives the bordered circle an intrinsic size of thumbHeight by
                // thumbHeight.
                ovalBorderPckShape.setSize(thumbHeight, thumbHeight);
                ovalBorderPckShape.setColor(thumbColor);

                ShapeDrawable ovalPckShape = new ShapeDrawable(new OvalShape());
                // In a LayerDrawable a layer's padding insets the layers above it, so this oval's
                // padding shrinks the bordered circle drawn on top by padding on every side.
                ovalPckShape.setPadding(padding, padding, padding, padding);

                LayerDrawable thumbOff = new LayerDrawable(new Drawable[]{ovalPckShape, ovalBorderPckShape});
                thumbOff.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.CLEAR); //关键部分


                // The checked thumb repeats the unchecked one, except that its border uses
                // frameColor.
                GradientDrawable ovalBorderPckShape2 = new GradientDrawable();
                ovalBorderPckShape2.setStroke(borderWidth, frameColor);
                ovalBorderPckShape2.setCornerRadius(cornerRadius);
                ovalBorderPckShape2.setSize(thumbHeight, thumbHeight);
                ovalBorderPckShape2.setColor(thumbColor);

                ShapeDrawable ovalPckShape2 = new ShapeDrawable(new OvalShape());
                ovalPckShape2.setPadding(padding, padding, padding, padding);

                LayerDrawable thumbOn = new LayerDrawable(new Drawable[]{ovalPckShape2, ovalBorderPckShape2});
                thumbOn.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.CLEAR); //关键部分

                StateListDrawable listDrawable = new StateListDrawable();
                // A state spec with -state_checked matches only when the view is not checked.
                // StateListDrawable picks the first matching entry, so each state gets exactly one
                // of the two thumbs.
                listDrawable.addState(new int[]{-android.R.attr.state_checked}, thumbOff);
                listDrawable.addState(new int[]{android.R.attr.state_checked}, thumbOn);
                setThumbDrawable(listDrawable);

                //track

                GradientDrawable trackOffRectPck1 = new GradientDrawable();
                trackOffRectPck1.setSize(thumbWidth, thumbHeight);
                trackOffRectPck1.setCornerRadius(cornerRadius);
                trackOffRectPck1.setColor(PckUtils.parseColor(switchStyle.background));

                // The eight values are x and y radii for the four corners. A radius of thumbHeight
                // is at least half the height, so the ends are fully round.
                float[] outerRadii1 = new float[]{thumbHeight, thumbHeight, thumbHeight, thumbHeight, thumbHeight, thumbHeight, thumbHeight, thumbHeight};
                RoundRectShape roundRectPck1 = new RoundRectShape(outerRadii1, null, null);
                ShapeDrawable trackOffBorderRectPck1 = new ShapeDrawable(roundRectPck1);

                trackOffBorderRectPck1.setPadding(padding, padding, padding, padding);
                // Drawn under the pill with padding on every side, this paint shows as a fillColor
                // ring, padding wide, around the background-colored pill of the unchecked track.
                trackOffBorderRectPck1.getPaint().setColor(fillColor);

                LayerDrawable track1 = new LayerDrawable(new Drawable[]{trackOffBorderRectPck1, trackOffRectPck1});


                GradientDrawable trackOffRectPck2 = new GradientDrawable();
                // The checked track uses frameColor for its stroke, its fill and its outer layer,
                // so it shows as one solid frameColor pill.
                trackOffRectPck2.setStroke(padding, frameColor);
                trackOffRectPck2.setSize(thumbWidth, thumbHeight);
                trackOffRectPck2.setCornerRadius(cornerRadius);
                trackOffRectPck2.setColor(frameColor);

                float[] outerRadii2 = new float[]{thumbHeight, thumbHeight, thumbHeight, thumbHeight, thumbHeight, thumbHeight, thumbHeight, thumbHeight};
                RoundRectShape roundRectPck2 = new RoundRectShape(outerRadii2, null, null);
                ShapeDrawable trackOffBorderRectPck2 = new ShapeDrawable(roundRectPck2);

                trackOffBorderRectPck2.setPadding(padding, padding, padding, padding);
                trackOffBorderRectPck2.getPaint().setColor(frameColor);

                LayerDrawable track2 = new LayerDrawable(new Drawable[]{trackOffBorderRectPck2, trackOffRectPck2});


                StateListDrawable track = new StateListDrawable();
                track.addState(new int[]{-android.R.attr.state_checked}, track1);
                // The same first-match rule as the thumb applies: unchecked shows track1, and
                // checked shows track2.
                track.addState(new int[]{android.R.attr.state_checked}, track2);


                setTrackDrawable(track);

                // The style's size is used as the view alpha until setEnabled, here or later,
                // replaces it with enabledAlpha or disabledAlpha.
                setAlpha(switchStyle.size);

                if (!TextUtils.isEmpty(clazz)) {
                    // A class name containing the substring disabled anywhere disables the view.
                    // Because this runs after the alphas are loaded, the overridden setEnabled
                    // applies disabledAlpha in place of the style's alpha.
                    if (clazz.contains("disabled")) {
                        setEnabled(false);
                    }
                }
                // Empty on and off texts leave nothing for the switch to show as a label.
                setTextOff("");
                setTextOn("");

            } finally {
                typedArray.recycle();
            }
        }

    }

    /**
     * Both alphas stay 0 when the patch path is taken. In that case setEnabled
     * sets alpha 0, which makes the view fully transparent.
     */
    private float enabledAlpha;
    private float disabledAlpha;

    @Override
    public void setEnabled(boolean enabled) {
        Object[] args = {Byte.valueOf(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "188a1f102e9d8ca9e1f66c9736358cdb",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "188a1f102e9d8ca9e1f66c9736358cdb");
            return;
        }
        // super runs first so the enabled state is stored before the alpha changes. Every call,
        // whether from styling or from outside, sets one of the two stored alphas, which also
        // replaces the alpha set from the style's size.
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(enabledAlpha);
        } else {
            setAlpha(disabledAlpha);
        }
    }
}

package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.recce.props.YGValueData;

/**
 * Receives the props that the generated {@code Prop} classes of this package read from the host's
 * binary stream: one visit a prop, with the view it is for and the value it carries.
 */
public interface PropVisitor {

    void visitBorderTopWidth(View view, float value);

    void visitD1(View view);

    void visitD10(View view);

    void visitD11(View view);

    void visitD12(View view);

    void visitD13(View view);

    void visitD14(View view);

    void visitD15(View view);

    void visitD16(View view);

    void visitD17(View view);

    void visitD18(View view);

    void visitD2(View view);

    void visitD3(View view);

    void visitD4(View view);

    void visitD5(View view);

    void visitD6(View view);

    void visitD7(View view);

    void visitD8(View view);

    void visitD9(View view);

    void visitDisabled(View view, boolean value);

    void visitEnd(View view, YGValueData value);

    void visitFlexBasis(View view, YGValueData value);

    void visitFontFamily(View view, String value);

    void visitOnAccessibilityAction(View view);

    void visitOnTouchStart(View view);

    void visitOnVisibleAreaChange(View view, String value);

    void visitSelfAttributeNumber(View view, float value);

    void visitSelfCommonBool(View view, boolean value);

    void visitSelfCommonNumber(View view, float value);

    void visitSelfCustomBool(View view, boolean value);

    void visitSelfCustomNumber(View view, float value);

    void visitSelfDataBool(View view, boolean value);

    void visitSelfDataNumber(View view, float value);

    void visitSelfDefineBool(View view, boolean value);

    void visitSelfDefineNumber(View view, float value);

    void visitSelfPresetBool(View view, boolean value);

    void visitThumbColor(View view, int value);

    void visitThumbSize(View view, float value);

    void visitTop(View view, YGValueData value);

    void visitTrackColorOff(View view, int value);

    void visitTrackColorOn(View view, int value);

    void visitTransform(View view, double[] values);

    void visitValue(View view, boolean value);
}

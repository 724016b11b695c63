/*
 * Manages the picker view component registered as "MSCPickerView". It creates MSCPickerView views,
 * and MPPickerViewShadowNode shadow nodes that carry the application context. It maps two props
 * onto the view. "value" is an array converted to a list of ints. "immediateChange" becomes a
 * boolean through StyleValueUtil.isTruthy.
 */
package com.meituan.msc.mmpviews.msiviews.pickerview;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.jse.bridge.ReadableType;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;
import com.meituan.msc.uimanager.annotations.ReactProp;

import java.util.ArrayList;

import unnamed.BaseUiNode;
import unnamed.LogUtil;
import unnamed.StyleValueUtil;
import unnamed.ThemedContext;

public class MPPickerViewManager extends
        MPShellDelegateViewGroupManager<MSCPickerView, BaseUiNode> {

    static {
        Paladin.record(-3702693774680593766L);
    }

    @ReactProp(name = "value")
    public void setValue(MSCPickerView view, Dynamic valueRaw) {
        if (view == null) {
            return;
        }
        // Anything other than an array is ignored, and the view keeps its previous values.
        if (valueRaw.getType() != ReadableType.Array) {
            return;
        }
        try {
            ArrayList<Object> valueOri = valueRaw.asArray().toArrayList();
            ArrayList<Integer> values = new ArrayList<>();
            for (int i = 0; i < valueOri.size(); i++) {
                Object current = valueOri.get(i);
                // A null element stops the loop. The list then ends up shorter than the input, and
                // the whole array is dropped below.
                if (current == null) {
                    break;
                }
                // Doubles are truncated by the int cast: 2.7 gives 2 and -1.5 gives -1. Any other
                // type goes through toString and parseDouble, so "3" gives 3. Unparsable text
                // stays 0, so "abc" gives 0.
                double transfer = 0;
                if (current instanceof Double) {
                    transfer = (double) current;
                } else {
                    try {
                        transfer = Double.parseDouble(current.toString());
                    } catch (Exception e) {
                        // 肯定不合法
                    }
                }
                values.add((int) transfer);
            }
            // Values are applied only when every element was converted, which fails only when a
            // null cut the loop short.
            if (values.size() == valueOri.size()) {
                view.setValues(values);
            }
        } catch (Exception e) {
            // Any failure while reading the array is logged and swallowed, and the view is left
            // unchanged.
            LogUtil.error("[MPPickerViewManager]", String.format("fail to set values, error[%s]", e));
        }
    }

    @Override
    public @NonNull MPLayoutShadowNode createShadowNodeInstance(int reactTag, @NonNull ReactApplicationContext rnContext) {
        // The shadow node keeps this context to register the virtual mask and indicator nodes it
        // creates.
        return new MPPickerViewShadowNode(rnContext);
    }

    @Override
    public @NonNull MSCPickerView createViewInstance(@NonNull ThemedContext reactContext) {
        return new MSCPickerView(reactContext);
    }

    @ReactProp(name = "immediateChange")
    public void setImmediateChange(MSCPickerView view, Dynamic immediateChangeRaw) {
        // view 赋值空保护
        if (view == null) {
            return;
        }
        // The raw prop is reduced to a boolean by StyleValueUtil.isTruthy.
        view.setImmediateChange(StyleValueUtil.isTruthy(immediateChangeRaw));
    }


    @Override
    public @NonNull String getName() {
        return "MSCPickerView";
    }

    @Override
    public Class<? extends MPLayoutShadowNode> getShadowNodeClass() {
        return MPPickerViewShadowNode.class;
    }

}

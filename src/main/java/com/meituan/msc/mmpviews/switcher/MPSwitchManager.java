/*
 * Creates MSCSwitch views for the "MSCSwitch" component and applies its "checked", "disabled",
 * "color" and "type" props. Whether a view is drawn as a checkbox or a switch is set from the
 * initial props when the view is created. The "type" prop setter can change it afterwards.
 * MPSwitchShadowNode reads the same "type" prop to choose its measured size.
 */
package com.meituan.msc.mmpviews.switcher;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReadableType;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewManager;
import com.meituan.msc.uimanager.annotations.ReactProp;

import javax.annotation.Nullable;

import unnamed.ViewConfig;
import unnamed.ThemedContext;
import unnamed.BaseUiNode;
import unnamed.StyleValueUtil;

public class MPSwitchManager extends MPShellDelegateViewManager<MSCSwitch, MPSwitchShadowNode, BaseUiNode> {

    static {
        Paladin.record(5672543131409657213L);
    }

    @Override
    @NonNull
    public String getName() {
        return "MSCSwitch";
    }

    @NonNull
    @Override
    public MSCSwitch createViewInstance(@NonNull ThemedContext context) {
        return null;
    }

    /**
     * isCheckbox is true only when props is non-null, has "type", and that value is a String equal
     * to "checkbox". A missing key, a non-string such as a number, or any other string all give a
     * plain switch.
     */
    @Override
    public MSCSwitch createViewInstance(int tag, @NonNull ThemedContext context, ViewConfig props) {
        boolean isCheckbox = props != null && props.hasKey("type") && props.getDynamic("type") != null && props.getDynamic("type")
                .getType() == ReadableType.String && TextUtils.equals(props.getDynamic("type").asString(), "checkbox");
        return new MSCSwitch(context, isCheckbox);
    }

    @Override
    public Class<? extends MPSwitchShadowNode> getShadowNodeClass() {
        return MPSwitchShadowNode.class;
    }

    @Override
    public MPSwitchShadowNode createShadowNodeInstance() {
        return new MPSwitchShadowNode();
    }

    @ReactProp(name = "checked")
    public void setChecked(MSCSwitch mscSwitch, Dynamic checked) {
        mscSwitch.setChecked(StyleValueUtil.isTruthy(checked));
    }

    @ReactProp(name = "disabled")
    public void setDisabled(MSCSwitch mscSwitch, Dynamic disabled) {
        mscSwitch.setDisabled(StyleValueUtil.isTruthy(disabled));
    }

    @ReactProp(name = "color")
    public void setColor(MSCSwitch mscSwitch, @Nullable Dynamic color) {
        // A null or non-string color passes null to setSwitchColor instead of a colour string.
        if (color != null && color.getType() == ReadableType.String) {
            mscSwitch.setSwitchColor(color.asString());
        } else {
            mscSwitch.setSwitchColor(null);
        }
    }

    @ReactProp(name = "type")
    public void setType(MSCSwitch mscSwitch, @Nullable Dynamic type) {
        // This follows the same rule as at creation: only the string "checkbox" selects the
        // checkbox style. Every other value, null included, sets it back to false, so dropping the
        // prop reverts the view to a switch.
        if (type != null && type.getType() == ReadableType.String) {
            String typeValue = type.asString();
            mscSwitch.setCheckboxType(TextUtils.equals("checkbox", typeValue));
        } else {
            mscSwitch.setCheckboxType(false);
        }
    }
}

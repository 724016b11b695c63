/*
 * Holds fixed flags and naming constants for IM message and UI configuration classes, and builds a
 * configuration class name by appending an annotation type number. getUIConfigInstanceFullName
 * joins UI_CONFIG_INSTANCE_PACKAGE_NAME and the result of getUIConfigInstanceClassName with a dot.
 */
package com.sankuai.xm.imuiapt.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnnotationConst {
    /**
     * Two distinct bit values, one marking a class-level annotation type and one marking a
     * method-level annotation type.
     */
    public static final int UI_ANNOTATION_TYPE_CLASS = 0x01;
    public static final int UI_ANNOTATION_TYPE_METHOD = 0x02;

    public static final String IMMESSAGE_PACKAGE_NAME = "com.sankuai.xm.im.message.bean";
    public static final String IMMESSAGE_SIMPLE_NAME = "IMMessage";

    public static final String UI_CONFIG_INSTANCE_PACKAGE_NAME = "com.sankuai.xm.imui.annotation";
    public static final String UI_CONFIG_INSTANCE_SIMPLE_NAME = "UIConfigInstance";
    public static final String UI_CONFIG_INSTANCE_SUPER_SIMPLE_NAME = "IUIConfigInstance";
    public static final String UI_CONFIG_ITEM_SIMPLE_NAME = "UIConfigItem";
    public static final String CONFIG_ITEM_SIMPLE_NAME = "ConfigItem";

    public static String getUIConfigInstanceFullName(int annoType) {
        // When PatchProxy reports that changeQuickRedirect handles this call, the dispatched
        // result is returned and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{annoType}, null, changeQuickRedirect, true, "d0586c2b411b0d47133d0cedc79c2778", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{annoType}, null, changeQuickRedirect, true, "d0586c2b411b0d47133d0cedc79c2778");
        } else {
            // For annoType 2 this yields com.sankuai.xm.imui.annotation.UIConfigInstance2.
            return UI_CONFIG_INSTANCE_PACKAGE_NAME + "." + getUIConfigInstanceClassName(annoType);
        }
    }

    public static String getUIConfigInstanceClassName(int annoType) {
        if (PatchProxy.isSupport(new Object[]{annoType}, null, changeQuickRedirect, true, "6417db7e1e45563cfce3b4c559d1e9b5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{annoType}, null, changeQuickRedirect, true, "6417db7e1e45563cfce3b4c559d1e9b5");
        } else {
            // String.valueOf gives the decimal form, so 0x01 yields UIConfigInstance1 and a
            // negative type keeps its minus sign.
            return UI_CONFIG_INSTANCE_SIMPLE_NAME + String.valueOf(annoType);
        }
    }
    /**
     * Starts as null; PatchProxy checks it at the start of both methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}

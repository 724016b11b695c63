package com.meituan.epassport.utils;

import unnamed.DrawableStateUtils;

/**
 * The passport screens' name for {@link DrawableStateUtils}: createColorStateList(normal,
 * selected and activated, selected).
 */
public class ColorUtils extends DrawableStateUtils {
}

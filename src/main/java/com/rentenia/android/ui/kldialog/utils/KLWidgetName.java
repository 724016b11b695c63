package com.rentenia.android.ui.kldialog.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the widget whose styles a style bean holds: StylesParser reads it at run time to find the
 * widget's section of the styles JSON.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface KLWidgetName {
    String name();
}

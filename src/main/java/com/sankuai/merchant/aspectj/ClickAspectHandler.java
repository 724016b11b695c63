package com.sankuai.merchant.aspectj;

import android.view.View;
import android.widget.CompoundButton;

import com.sankuai.aspectj.AspectHandler;

import org.aspectj.lang.JoinPoint;

/**
 * The click aspect under the name some screens' woven code uses: the one {@link AspectHandler}.
 */
public class ClickAspectHandler extends AspectHandler {
    private static final ClickAspectHandler INSTANCE = new ClickAspectHandler();

    public static ClickAspectHandler aspectOf() {
        return INSTANCE;
    }

    public static ClickAspectHandler getInstance() {
        return INSTANCE;
    }

    public void beforeViewClick(JoinPoint joinPoint, View view) {
        onClick(joinPoint, view);
    }

    public void handle(JoinPoint joinPoint, CompoundButton button, boolean isChecked) {
        onCheckedChanged(joinPoint, button, isChecked);
    }
}

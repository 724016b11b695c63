package com.sankuai.merchant.aspectj;

import android.widget.CompoundButton;

import com.sankuai.aspectj.AspectHandler;

import org.aspectj.lang.JoinPoint;

/**
 * The aspect woven after onCheckedChanged of the screens that name it: the switch change is
 * reported as a click, as AspectHandler reports the others.
 */
public class AspectTracer {
    private static final AspectTracer INSTANCE = new AspectTracer();

    public static AspectTracer aspectOf() {
        return INSTANCE;
    }

    public static AspectTracer getInstance() {
        return INSTANCE;
    }

    public void traceCheckedChanged(JoinPoint joinPoint, CompoundButton button, boolean isChecked) {
        AspectHandler.getInstance().onCheckedChanged(joinPoint, button, isChecked);
    }
}

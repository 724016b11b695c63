package com.sankuai.merchant.aspectj;

import com.sankuai.aspectj.AspectHandler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.CFlowCounter;

/**
 * The aspect woven around startActivity calls of the screens that name it: the counters keep
 * the advice to the outermost call, and the advice reports the jump through AspectHandler.
 */
public class ActivityAspect {
    public static final CFlowCounter cflowCounter = new CFlowCounter();

    private static final ActivityAspect INSTANCE = new ActivityAspect();

    public static ActivityAspect aspectOf() {
        return INSTANCE;
    }

    public static ActivityAspect getInstance() {
        return INSTANCE;
    }

    public void onStartActivity(JoinPoint joinPoint) {
        AspectHandler.getInstance().afterStartActivity(joinPoint);
    }

    public void afterStartActivity(JoinPoint joinPoint) {
        AspectHandler.getInstance().afterStartActivity(joinPoint);
    }
}

package com.sankuai.merchant.aspectj;

import com.sankuai.aspectj.AspectHandler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.CFlowCounter;

/**
 * The aspect woven around startActivity calls of the screens that name it: the counters keep
 * the advice to the outermost call, and the advice reports the jump through AspectHandler.
 */
public class CallSiteGuardAspect {
    public static final CFlowCounter callDepth = new CFlowCounter();

    private static final CallSiteGuardAspect INSTANCE = new CallSiteGuardAspect();

    public static CallSiteGuardAspect aspectOf() {
        return INSTANCE;
    }

    public static CallSiteGuardAspect getInstance() {
        return INSTANCE;
    }

    public void handleCall(JoinPoint joinPoint) {
        AspectHandler.getInstance().afterStartActivity(joinPoint);
    }
}

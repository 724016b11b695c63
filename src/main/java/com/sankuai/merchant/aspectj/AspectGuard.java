package com.sankuai.merchant.aspectj;

import com.sankuai.aspectj.AspectHandler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.CFlowCounter;

/**
 * The aspect woven around startActivity calls of the screens that name it: the counters keep
 * the advice to the outermost call, and the advice reports the jump through AspectHandler.
 */
public class AspectGuard {
    public static final CFlowCounter cflowCounter = new CFlowCounter();

    private static final AspectGuard INSTANCE = new AspectGuard();

    public static AspectGuard aspectOf() {
        return INSTANCE;
    }

    public static AspectGuard getInstance() {
        return INSTANCE;
    }

    public void afterStartActivity(JoinPoint joinPoint) {
        AspectHandler.getInstance().afterStartActivity(joinPoint);
    }
}

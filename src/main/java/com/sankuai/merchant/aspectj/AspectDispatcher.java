package com.sankuai.merchant.aspectj;

import com.sankuai.aspectj.AspectHandler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.CFlowCounter;

/**
 * The aspect woven around startActivity calls of the screens that name it: the counters keep
 * the advice to the outermost call, and the advice reports the jump through AspectHandler.
 */
public class AspectDispatcher {
    public static final CFlowCounter cflowCounter = new CFlowCounter();
    public static final CFlowCounter callCounter = new CFlowCounter();

    private static final AspectDispatcher INSTANCE = new AspectDispatcher();

    public static AspectDispatcher aspectOf() {
        return INSTANCE;
    }

    public static AspectDispatcher getInstance() {
        return INSTANCE;
    }

    public void onStartActivity(JoinPoint joinPoint) {
        AspectHandler.getInstance().afterStartActivity(joinPoint);
    }

    public void afterStartActivity(JoinPoint joinPoint) {
        AspectHandler.getInstance().afterStartActivity(joinPoint);
    }

    public void dispatch(JoinPoint joinPoint) {
        AspectHandler.getInstance().afterStartActivity(joinPoint);
    }
}

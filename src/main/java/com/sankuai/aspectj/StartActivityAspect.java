package com.sankuai.aspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.CFlowCounter;

/**
 * The aspect woven after startActivity calls. Its counter marks calls made from inside another
 * woven startActivity, so that only the outermost call of a nested chain is reported.
 */
public class StartActivityAspect {

    public static final CFlowCounter cflowCounter = new CFlowCounter();

    private static final StartActivityAspect INSTANCE = new StartActivityAspect();

    public static StartActivityAspect aspectOf() {
        return INSTANCE;
    }

    public void afterStartActivity(JoinPoint joinPoint) {
        AspectHandler.getInstance().afterStartActivity(joinPoint);
    }
}

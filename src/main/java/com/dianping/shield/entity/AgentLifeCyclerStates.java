/*
 * Declares the empty annotation AgentsState, kept only in source and not visible at runtime.
 */
package com.dianping.shield.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AgentLifeCyclerStates {

    @Retention(RetentionPolicy.SOURCE)
    public @interface AgentsState {
    }

}

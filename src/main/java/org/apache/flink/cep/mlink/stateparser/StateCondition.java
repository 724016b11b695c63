/*
 * Defines an iterative condition whose filter rejects every event, so a transition that uses it
 * never fires.
 */
package org.apache.flink.cep.mlink.stateparser;

import org.apache.flink.cep.pattern.conditions.IterativeCondition;

public class StateCondition<T> extends IterativeCondition<T> {
    @Override
    public boolean filter(T value, Context<T> ctx) throws Exception {
        return false;
    }
}

/*
 * A single argument-free feedback callback for implementers to supply.
 */
package com.sankuai.xm.base.feedback;

public interface IfeedbackListener {
    public void feedback();
}

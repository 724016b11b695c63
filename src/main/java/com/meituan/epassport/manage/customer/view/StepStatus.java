package com.meituan.epassport.manage.customer.view;

/**
 * The state one step of the customer-service flow is drawn in: the current step, a step still to
 * come, or a step already done.
 */
public enum StepStatus {
    SELECTED,
    UNSELECTED,
    COMPLETED
}

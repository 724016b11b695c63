package com.meituan.epassport.libcore.modules.customerplatform;

/**
 * The host of the customer platform's step pages: a page moves the flow to the next or previous
 * step, or closes all its pages once the flow is done.
 */
public interface StepListener {

    void gotoNextStep();

    void gotoPreStep();

    void finishPages();
}

/*
 * Adapts an EHDfpFingerprintJsHandler to Executor2.ScheduledTask: create wraps the handler, and
 * each schedule() call passes that same handler to the static _lambda$innerExec$0 method.
 */
package com.sankuai.eh.component.web.bridge;

import unnamed.Executor2;

final class InnerExecTask implements Executor2.ScheduledTask {

    private final EHDfpFingerprintJsHandler handler;

    private InnerExecTask(EHDfpFingerprintJsHandler handler) {
        this.handler = handler;
    }

    public static Executor2.ScheduledTask create(EHDfpFingerprintJsHandler handler) {
        return new InnerExecTask(handler);
    }

    @Override
    public void schedule() {
        EHDfpFingerprintJsHandler._lambda$innerExec$0(handler);
    }
}

/*
 * Forms one link in a chain of RtMatcher handlers: test calls processTask when canHandle accepts
 * the holder, and otherwise passes the holder to nextHandler if one is set. The walk ends at the
 * first link that accepts.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * 责任链模式基类
 */

public abstract class ChainedTaskHandler implements RtMatcher {
    public RtMatcher nextHandler;

    @Override
    public boolean test(@NonNull TrafficRecordHolder holder) {
        boolean handled;
        if (canHandle(holder)) {
            processTask(holder);
            handled = true;
        } else {
            // 交给下一个handler处理，但本节点仍返回false
            if (nextHandler != null) {
                nextHandler.test(holder);
            }
            handled = false;
        }

        return handled;
    }

    /**
     * 是否可以处理
     *
     * @param holder 待处理holder
     * @return 可以处理返回true，否则返回false
     */
    public abstract boolean canHandle(@NonNull TrafficRecordHolder holder);

    /**
     * 实际处理任务流程
     *
     * @param holder 待处理holder
     */
    public void processTask(@NonNull TrafficRecordHolder holder) {
        // By default each handled holder sends a trace report first and then an error report;
        // subclasses may override this.
        TrafficReporter.reportTrafficTrace(holder);
        TrafficReporter.reportTrafficError(holder);
    }

    /**
     * 设置下一个处理handler
     *
     * @param handler handler
     */
    public void setNextHandler(@NonNull RtMatcher handler) {
        this.nextHandler = handler;
    }
}

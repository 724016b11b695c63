/*
 * Holds the state of one message send and turns it into callbacks. start marks the send as begun
 * and, on the first attempt only, records startTime and tells callback the traceId. notifyRetry
 * forwards retries. onSendComplete records endTime, reports success or failure with the elapsed
 * time, notifies finishListener and, when started and PikeCoreConfig.D is set, reports a monitor
 * stat.
 */
package unnamed;

import com.dianping.sdk.pike.PikeCoreConfig;

/**
 * 发送过程中的事件与状态。
 */
public class MessageSender {

    static {
        com.meituan.android.paladin.a.c(1195990106012427285L);
    }

    public int pendingFlag;
    public int maxRetry;
    public long timeoutMs;
    public volatile ResultCallback31 task;
    public boolean started;
    public long startTime;
    public int attempt;
    public long endTime;
    public boolean success;
    public String tag;
    public String pendingNote;
    public long pendingSince;
    public int errorCode;
    public int pendingCount;
    public String traceId;
    public int sequence;
    public SendBean callback;
    public BaseResponse finishListener;
    public boolean enabled = true;

    public MessageSender() {
        timeoutMs = PikeCoreConfig.O;
        started = false;
        traceId = PikeNetUtils.nextId();
        // Integer.valueOf throws NumberFormatException if the generated traceId is not a decimal
        // int.
        sequence = Integer.valueOf(traceId);
        tag = "";
    }

    private void reportMonitor(long elapsed) {
        String command = callback != null ? callback.monitorCommand() : "";
        // No stat is sent when callback is null or its monitor command is empty.
        if (StringUtils6.isEmpty(command)) {
            return;
        }
        int size0 = callback != null ? callback.size() : 0;
        int size1 = finishListener != null ? finishListener.size() : 0;
        // A success is reported as code 200; a failure uses errorCode.
        int errorCodeX = success ? 200 : errorCode;
        String tag = this.tag;
        String channel = "";
        if (callback instanceof BaseMessage2) {
            channel = ((BaseMessage2) callback).channel;
        }
        PikeStatReporter.report(command, errorCodeX, size0, size1, (int) elapsed, tag, channel, "");
    }

    public void onSendComplete() {
        endTime = PikeNetUtils.getTimeOffset();
        // Elapsed is zero when start was never called; for example, a startTime of 1000 and an
        // endTime of 1250 give 250.
        long elapsed = started ? (endTime - startTime) : 0;
        if (callback != null) {
            if (success) {
                callback.onSendSuccess(elapsed);
            } else {
                callback.onSendFailed(errorCode, elapsed);
            }
        }
        if (finishListener != null) {
            finishListener.onFinish();
        }
        if (started && PikeCoreConfig.D) {
            reportMonitor(elapsed);
        }
    }

    public void notifyRetry() {
        if (callback != null) {
            callback.onSendRetry();
        }
    }

    public void start() {
        started = true;
        // Retries keep the original startTime, so elapsed covers every attempt.
        if (attempt == 0) { // 仅首次发送时记录开始时间
            startTime = PikeNetUtils.getTimeOffset();
            if (callback != null) {
                callback.onSendStart(traceId);
            }
        }
    }
}

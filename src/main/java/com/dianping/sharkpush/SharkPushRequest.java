package com.dianping.sharkpush;

/**
 * One subscription to a push command: the command, its id, whether it is a global command (not
 * bound to the signed-in user), whether its callback runs on the main thread, and the time it may
 * take to register.
 */
public class SharkPushRequest {

    /** Receives the pushes of the command, or the error that ended the subscription. */
    public interface PushCallback extends c.a {
    }

    public String cmd;
    public int id;
    public int action;
    public PushCallback callback;
    public boolean callbackOnMainThread;
    public boolean globalCmd;
    /** Milliseconds registration may take. */
    public long timeout = 10_000L;
    public long startTime;

    public SharkPushRequest() {
    }

    public SharkPushRequest(String cmd, PushCallback callback) {
        this.cmd = cmd;
        this.callback = callback;
        this.id = PushUtils.generateRequestId();
        this.startTime = System.currentTimeMillis();
    }

    public String cmd() {
        return cmd;
    }

    public PushCallback callback() {
        return callback;
    }

    public long timeout() {
        return timeout;
    }

    public boolean callbackOnMainThread() {
        return callbackOnMainThread;
    }

    public boolean globalCmd() {
        return globalCmd;
    }
}

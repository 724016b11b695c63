package com.dianping.sharkpush;

/**
 * A subscription to a push command as the page modules hold it: the id that cancels it, and its
 * receiver.
 */
public class PushSubscription {

    /** Receives the pushes of the command, or the error that ended the subscription. */
    public interface PushReceiver extends c.a {
    }

    public final int id;
    public final String cmd;

    public PushSubscription(int id, String cmd) {
        this.id = id;
        this.cmd = cmd;
    }
}

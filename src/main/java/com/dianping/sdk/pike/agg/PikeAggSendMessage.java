package com.dianping.sdk.pike.agg;

/**
 * A message an aggregate client sends to its channel: the sender's alias, the text and how
 * important it is.
 */
public class PikeAggSendMessage {

    public enum Priority {
        ORDINARY, IMPORTENT
    }

    public String alias;
    public String content;
    public Priority priority = Priority.ORDINARY;

    public void f(String alias) {
        this.alias = alias;
    }

    public void g(String content) {
        this.content = content;
    }

    public void h(Priority priority) {
        this.priority = priority;
    }
}

package com.sankuai.xm.ui.session.config;

/**
 * How a chat screen fills its history: DEFAULT loads the latest messages and pages back from
 * them; RANGE shows the messages between the session's history start and end stamps.
 */
public enum SessionHistoryFillType {
    DEFAULT,
    RANGE
}

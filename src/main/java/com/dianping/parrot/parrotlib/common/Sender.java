package com.dianping.parrot.parrotlib.common;

import unnamed.MessageDispatcher;
import unnamed.ResultCallback52;
import unnamed.SendController;

/**
 * How a message goes out: TXT sends its content to the server as it is, MEDIA first uploads the
 * picture the content names and then sends its URL as TXT.
 */
public enum Sender {
    TXT,
    MEDIA;

    public ResultCallback52 createSender() {
        switch (this) {
            case MEDIA:
                return SendController.getInstance();
            case TXT:
            default:
                return MessageDispatcher.getInstance();
        }
    }
}

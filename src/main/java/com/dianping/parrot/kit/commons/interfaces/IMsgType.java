package com.dianping.parrot.kit.commons.interfaces;

/**
 * A chat message type: getType is the type number sent to and received from the server (as a
 * string), getName tells send and receive apart (e.g. SEND_TEXT / RECEIVE_TEXT).
 */
public interface IMsgType {
    String getType();

    String getName();
}

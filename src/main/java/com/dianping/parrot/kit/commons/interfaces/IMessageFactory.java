package com.dianping.parrot.kit.commons.interfaces;

/**
 * Marks the factories that build outgoing messages from user input (text, sticker, image); each
 * has its own translate method for its input.
 */
public interface IMessageFactory {
}

package com.dianping.parrot.kit.commons.interfaces;

/**
 * Looks at each received message after translation and may add to it (e.g. tips) from the raw
 * data; returns whether it did.
 */
public interface IInterceptor<MESSAGE, DATA> {
    boolean interceptorTranslator(MESSAGE message, DATA data);
}

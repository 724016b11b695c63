/*
 * Converts incoming K data to T and outgoing B data to S, using a weakly held Context.
 */
package com.dianping.parrot.parrotlib.interfaces;

import android.content.Context;

import java.lang.ref.WeakReference;

public interface MessageTranslator<T, K, S, B> {
    T translateToReceive(K data);

    S translateToSend(B data);

    void setContext(WeakReference<Context> context);
}

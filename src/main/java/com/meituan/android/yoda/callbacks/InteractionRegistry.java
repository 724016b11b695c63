/*
 * Contract for a registry that holds two kinds of registration, YodaListener objects and
 * CallbackItem objects, each with a matching removal method. getListeners returns a Set, so the
 * view it gives has no duplicate entries. Only callback removal reports an outcome, and all
 * arguments are marked non-null.
 */
package com.meituan.android.yoda.callbacks;

import android.support.annotation.NonNull;

import com.meituan.android.yoda.interfaces.CallbackItem;
import com.meituan.android.yoda.interfaces.YodaListener;

import java.util.Set;

public interface InteractionRegistry {

    /**
     * @return 已注册的YodaListener
     */
    Set<? extends YodaListener> getListeners();

    /**
     * 注册一个YodaListener
     *
     * @param listener
     */
    void registerListener(@NonNull YodaListener listener);

    /**
     * 注册一个CallbackItem
     *
     * @param callbackItem
     */
    void registerCallback(@NonNull CallbackItem callbackItem);

    /**
     * 反注册一个YodaListener，是{@link #registerListener(YodaListener)}的逆向
     *
     * @param listener
     */
    void unregisterListener(@NonNull YodaListener listener);

    /**
     * 反注册一个CallbackItem，是{@link #registerCallback(CallbackItem)}的逆向
     *
     * @param callbackItem
     */
    boolean unregisterCallback(@NonNull CallbackItem callbackItem);


}

package com.sankuai.xm.integration.mediapreviewer.subsampling.decoder;

import android.support.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

/**
 * Creates new decoder instances.
 *
 * @param <T> Decoder class.
 */

public interface DecoderFactory<T> {

    /**
     * Create a new instance of the decoder class.
     *
     * @return a new instance of the decoder class.
     */
    @NonNull
    T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

}

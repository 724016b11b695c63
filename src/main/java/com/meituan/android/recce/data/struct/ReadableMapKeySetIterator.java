package com.meituan.android.recce.data.struct;

import android.support.annotation.Keep;

@Keep
public interface ReadableMapKeySetIterator {

    /**
     * @return `true` if there are more keys to iterate.
     */
    boolean hasNextKey();

    /**
     * @return Next key as a string.
     */
    String nextKey();
}

/*
 * Pair of callbacks that each receive a LoadRequest, one named for the start of a load and one for
 * its finish.
 */
package com.meituan.msc.common.lib;

public interface LoadListener {
    void onStart(LoadRequest loadRequest);

    void onFinish(LoadRequest loadRequest);
}

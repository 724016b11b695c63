/*
 * Static init entry that takes a context and an InitCallback, which declares no methods.
 */
package com.dianping.live.live.utils;

import android.content.Context;

public class LiveInitializer{

    public static void init(Context context, InitCallback callback) {

    }

    public interface InitCallback{

    }
}

package com.meituan.mmp.lib.api;

import android.support.annotation.Keep;

/**
 * The parameters or result of an API that has none; API parameter beans extend it.
 */
@Keep
public class Empty {
}

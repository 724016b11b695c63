/*
 * Contract for a component that is attached to an Android Context and then reports whether it is
 * ready.
 */
package com.meituan.passport.interfaces;

import android.content.Context;

public interface Initializable {

    void attach(Context context);

    boolean isReady();
}

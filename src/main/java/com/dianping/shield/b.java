package com.dianping.shield;

import android.app.Application;

/**
 * Shield's set-up for one application, handed to the launcher's ShieldTask; it keeps the
 * application the framework is set up for.
 */
public class b {

    public final Application application;

    public b(Application application) {
        this.application = application;
    }
}

package com.dianping.crashreport;

import android.app.Application;

/**
 * Decides whether a crash of a type (1 java, 2 JNI, 3 ANR) is reported: the type's switch, and a
 * limit on how often it is reported.
 */
public interface Strategy {
    boolean needReport(int type, boolean ignoreLimit, Application application);

    boolean isSwitcherOn(int type);
}

// Stand-in for a class of the Logger library (com.orhanobut.logger) in the version the app uses,
// which is not served: which logs are printed.
package com.orhanobut.logger;

public enum LogLevel {
    /** Prints all logs. */
    FULL,
    /** Prints nothing (release builds). */
    NONE
}

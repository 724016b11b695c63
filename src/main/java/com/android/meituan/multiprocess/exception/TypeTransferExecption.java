package com.android.meituan.multiprocess.exception;

/**
 * Thrown when a value of a type that no registered transfer handles is sent to another process.
 */
public class TypeTransferExecption extends Exception {

    public TypeTransferExecption(String className) {
        super(getDescription(className));
    }

    public static String getDescription(String className) {
        return "no type transfer registered for " + className;
    }
}

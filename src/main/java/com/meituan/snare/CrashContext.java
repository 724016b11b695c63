package com.meituan.snare;

/**
 * The crash an UncaughtFilter is asked about (deprecated API).
 */
@Deprecated
public class CrashContext {
}

package com.meituan.snare;

/**
 * What the crash reporter hands a CrashHandler along with the crash (deprecated API: the
 * handlers no longer read anything from it).
 */
@Deprecated
public class SnareContext {
}

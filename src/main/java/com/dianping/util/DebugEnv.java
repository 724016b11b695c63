package com.dianping.util;

/**
 * The debug environment's level. The debug screens close themselves once it reaches
 * Integer.MAX_VALUE (the level at which debugging is locked); it starts at 0.
 */
public class DebugEnv {
    public static volatile int level;
}

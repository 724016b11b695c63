package com.meituan.snare;

/**
 * An event of the crash reporter, handed to an EventHandler (deprecated API).
 */
@Deprecated
public class SnareEvent {
}

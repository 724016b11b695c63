// Stand-in for the Cronet fork; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package org.chromium.meituan.net.impl;

/** The request whose metrics the engine reports. */
public abstract class c {
}

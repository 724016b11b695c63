// Stand-in for the Cronet fork; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package org.chromium.meituan.net;

/** The response of a request, as the engine reports it. */
public abstract class y {
}

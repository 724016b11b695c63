package com.meituan.android.recce.host;

/**
 * The host that runs a bundle for a Recce instance. Arguments go in BinWriter's encoding.
 */
public interface HostInterface {
    /** Starts the bundle with its url, business data and component. */
    void runStart(byte[] args);

    /** Hands the state saved by an earlier run to the bundle before it starts. */
    void restoreRecceInstanceState(byte[] state);

    /** Stops the bundle and frees the host; the instance makes a new host for its next run. */
    void drop();
}

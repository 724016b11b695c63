/*
 * Stand-in for the StreamLake (Kuaishou) player SDK (com.kwai.player), which is not served: the
 * player's buffer settings, only the strategy names the project uses.
 */
package com.kwai.player;

public final class BufferSettings {

    private BufferSettings() {
    }

    /** How the player grows its buffer. */
    public enum BufferStrategy {
        LINEAR_INCREASE_BUFFER_STRATEGY
    }
}

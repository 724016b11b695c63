package com.dianping.titans.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a cached resource file from being written while it is read, and read while it is written:
 * per cache key, one writer or any number of readers.
 */
public final class ResourceRWGuarder {
    private static final Map<String, int[]> STATES = new HashMap<>(); // {writing 0/1, readers}

    private ResourceRWGuarder() {
    }

    /**
     * Sets the key's write mark to newWriting if it is expectWriting now; taking the mark also needs
     * no reader. Returns whether it was set.
     */
    public static synchronized boolean checkAndSetWrite(String key, boolean expectWriting, boolean newWriting) {
        int[] state = STATES.get(key);
        boolean writing = state != null && state[0] == 1;
        if (writing != expectWriting) {
            return false;
        }
        if (newWriting && state != null && state[1] > 0) {
            return false;
        }
        if (state == null) {
            state = new int[2];
            STATES.put(key, state);
        }
        state[0] = newWriting ? 1 : 0;
        release(key, state);
        return true;
    }

    /** Takes a read mark (refused while the key is written), or gives one back. */
    public static synchronized boolean checkAndSetRead(String key, boolean read) {
        int[] state = STATES.get(key);
        if (read) {
            if (state != null && state[0] == 1) {
                return false;
            }
            if (state == null) {
                state = new int[2];
                STATES.put(key, state);
            }
            state[1]++;
            return true;
        }
        if (state == null || state[1] == 0) {
            return false;
        }
        state[1]--;
        release(key, state);
        return true;
    }

    private static void release(String key, int[] state) {
        if (state[0] == 0 && state[1] == 0) {
            STATES.remove(key);
        }
    }
}

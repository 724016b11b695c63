/*
 * Maps a name string to the matching CommandRequest.
 */
package com.meituan.android.interfaces;

public interface CommandProvider {
    CommandRequest get(String name);
}

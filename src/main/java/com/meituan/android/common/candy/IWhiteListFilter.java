/*
 * Maps a request URI to the CandyVersion to use for it.
 */
package com.meituan.android.common.candy;

import java.net.URI;

@Deprecated
public interface IWhiteListFilter {
    CandyVersion filter(URI uri);
}

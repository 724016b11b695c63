package com.dianping.gryphon.v2.disklrucache.encode;

import java.io.File;

/**
 * Writes one kind of data into a file.
 */
public interface Encoder2<T> {
    boolean encode(T data, File file);
}

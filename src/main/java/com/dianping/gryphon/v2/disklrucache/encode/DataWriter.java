package com.dianping.gryphon.v2.disklrucache.encode;

import com.dianping.gryphon.v2.disklrucache.cache.DiskCache;

import java.io.File;

/**
 * A cache entry's content with the encoder that writes it.
 */
public class DataWriter<T> implements DiskCache.DiskWriter {
    private final Encoder2<T> encoder;
    private final T data;

    public DataWriter(Encoder2<T> encoder, T data) {
        this.encoder = encoder;
        this.data = data;
    }

    @Override
    public boolean write(File file) {
        return encoder.encode(data, file);
    }
}

package com.dianping.archive;

/**
 * Makes the model objects, and arrays of them, that archived objects decode into: the int is the
 * class hash of the archived object, and a hash the decoder doesn't know gives null.
 */
public interface ArchiveDecoder<T> extends DecodingFactory<T> {
}

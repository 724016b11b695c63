package com.dianping.jscore.model;

/**
 * A model that reads its members from a Picasso archive.
 */
public interface Decoding {
    void decode(Unarchived unarchived) throws ArchiveException;
}

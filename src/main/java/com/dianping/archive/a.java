package com.dianping.archive;

/**
 * A model that reads its own members from a {@link c} reader.
 */
public interface a {
    void decode(c reader) throws ArchiveException;
}

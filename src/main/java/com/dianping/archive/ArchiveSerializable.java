package com.dianping.archive;

/**
 * A model that reads its own members from an {@link ArchiveInput}.
 */
public interface ArchiveSerializable {
    void decode(ArchiveInput input) throws ArchiveException;
}

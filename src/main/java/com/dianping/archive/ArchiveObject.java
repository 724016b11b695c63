package com.dianping.archive;

/**
 * A model that reads its own members from an {@link ArchiveReader}.
 */
public interface ArchiveObject {
    void decode(ArchiveReader reader) throws ArchiveException;
}

package com.dianping.archive;

@SuppressWarnings("unused")
public interface ArchiveDecoder {
    /**
     * Any failure while reading is reported as ArchiveException.
     */
    void decode(ArchiveInput archiveInput) throws ArchiveException;
}

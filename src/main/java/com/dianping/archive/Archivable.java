package com.dianping.archive;

/**
 * A model that reads its own members from an {@link ArchiveReader}; the same as
 * {@link ArchiveObject} under another name.
 */
public interface Archivable extends ArchiveObject {
}

package com.dianping.archive;

/**
 * A model that reads its own members from an {@link ArchiveReader}; the same as
 * {@link ArchiveObject} under another name.
 */
public interface ArchiveDecodable extends ArchiveObject {
}

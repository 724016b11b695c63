/*
 * Contract for decoding one archive entry, which may throw ArchiveException.
 */
package unnamed;

import com.dianping.archive.ArchiveException;

public interface ArchiveDecoder {
    void decode(ArchiveEntry archiveEntry) throws ArchiveException;
}

package com.dianping.archive;

/**
 * A model that reads its own members from an archive; it implements the form that takes the
 * reader it wants, and an {@link Unarchiver} reaches either.
 */
public interface Decodable {
    default void decode(Unarchiver unarchiver) throws ArchiveException {
        decode((ArchiveReader) unarchiver);
    }

    default void decode(ArchiveReader reader) throws ArchiveException {
        reader.skipObject();
    }
}

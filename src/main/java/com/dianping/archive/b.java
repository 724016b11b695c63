package com.dianping.archive;

/**
 * A model factory under its short name; the same as {@link ArchiveDecoder}.
 */
public interface b<T> extends ArchiveDecoder<T> {
}

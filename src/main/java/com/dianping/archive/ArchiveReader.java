package com.dianping.archive;

import java.io.InputStream;

import unnamed.ArchiveEntry;

/**
 * Reads models from archive bytes; a model that implements one of this package's decoding
 * interfaces reads its own members from here.
 */
public class ArchiveReader extends ArchiveEntry {

    public ArchiveReader(byte[] data) {
        super(data);
    }

    public ArchiveReader(InputStream stream) {
        super(stream);
    }

    public int readFieldKey() throws ArchiveException {
        return nextMemberHash();
    }

    public int readFieldId() throws ArchiveException {
        return nextMemberHash();
    }

    public int readFieldTag() throws ArchiveException {
        return nextMemberHash();
    }

    /** Skips the members of the object being read, up to its end. */
    public void skipObject() throws ArchiveException {
        skipMembers();
    }

    @Override
    protected void decodeInto(Object object) throws ArchiveException {
        if (object instanceof ArchiveObject) {
            ((ArchiveObject) object).decode(this);
        } else {
            super.decodeInto(object);
        }
    }
}

package com.dianping.archive;

import java.io.InputStream;

import unnamed.ArchiveEntry;

/**
 * The archive reader that models implementing {@link ArchiveSerializable} decode themselves from; the
 * same format as {@link ArchiveEntry}, with objects made by an {@link ObjectFactory}.
 */
public class ArchiveInput extends c {

    public ArchiveInput(byte[] data) {
        super(data);
    }

    public ArchiveInput(InputStream stream) {
        super(stream);
    }

    public int readMemberTag() throws ArchiveException {
        return nextMemberHash();
    }

    @Override
    protected void decodeInto(Object object) throws ArchiveException {
        if (object instanceof ArchiveSerializable) {
            ((ArchiveSerializable) object).decode(this);
        } else {
            super.decodeInto(object);
        }
    }

    public <T> T readObject(ObjectFactory<T> factory) throws ArchiveException {
        if (!startObject()) {
            return null;
        }
        T object = factory.createInstance(objectHash());
        decodeInto(object);
        return object;
    }

    public <T> T[] readArray(ObjectFactory<T> factory) throws ArchiveException {
        int n = readArrayLength();
        if (n < 0) {
            return null;
        }
        T[] result = factory.createArray(n);
        for (int i = 0; i < n; i++) {
            result[i] = readObject(factory);
        }
        return result;
    }
}

package com.dianping.archive;

import java.io.InputStream;

import unnamed.InstanceFactory;

/**
 * The archive reader under its short names: h the next member's hash (0 at the end), b a boolean,
 * c an int, d a long, f a string, j a string array, a(factory) an object, b(factory) an array of
 * objects, g skips a value. A model implementing {@link a} reads its members from here.
 */
public class c extends ArchiveReader {

    public c(byte[] data) {
        super(data);
    }

    public c(InputStream stream) {
        super(stream);
    }

    public int h() throws ArchiveException {
        return nextMemberHash();
    }

    public boolean b() throws ArchiveException {
        return readBoolean();
    }

    public int c() throws ArchiveException {
        return readInt();
    }

    public long d() throws ArchiveException {
        return readLong();
    }

    public String f() throws ArchiveException {
        return readString();
    }

    public String[] j() throws ArchiveException {
        return readStringArray();
    }

    public <T> T a(InstanceFactory<T> factory) throws ArchiveException {
        return readObject(factory);
    }

    public <T> T[] b(InstanceFactory<T> factory) throws ArchiveException {
        return readArray(factory);
    }

    public void g() throws ArchiveException {
        skipAny();
    }

    @Override
    protected void decodeInto(Object object) throws ArchiveException {
        if (object instanceof a) {
            ((a) object).decode(this);
        } else {
            super.decodeInto(object);
        }
    }
}

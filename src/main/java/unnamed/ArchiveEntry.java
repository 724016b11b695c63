package unnamed;

import com.dianping.archive.ArchiveException;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the binary archive that model classes decode themselves from. Every value starts with a
 * one-byte type tag: 'N' null, 'T'/'F' boolean, 'I' int, 'L' long, 'D' double, 'S' string (unsigned
 * 16-bit byte length, then UTF-8), 'A' array (unsigned 16-bit count, then the elements) and 'O' object
 * (16-bit class hash, then members, each 'M' with a 16-bit name hash and a value, closed by 'Z').
 * A model's decode loop asks for the next member hash until it gets 0 or less, reading or skipping
 * each value in between.
 */
public class ArchiveEntry {

    public static final int TYPE_NULL = 'N';
    public static final int TYPE_TRUE = 'T';
    public static final int TYPE_FALSE = 'F';
    public static final int TYPE_INT = 'I';
    public static final int TYPE_LONG = 'L';
    public static final int TYPE_DOUBLE = 'D';
    public static final int TYPE_STRING = 'S';
    public static final int TYPE_ARRAY = 'A';
    public static final int TYPE_OBJECT = 'O';
    public static final int TYPE_MEMBER = 'M';
    public static final int TYPE_END = 'Z';

    private final DataInputStream in;

    public ArchiveEntry(byte[] data) {
        this(new ByteArrayInputStream(data));
    }

    public ArchiveEntry(InputStream stream) {
        in = stream instanceof DataInputStream ? (DataInputStream) stream : new DataInputStream(stream);
    }

    private int tag() throws ArchiveException {
        try {
            return in.readUnsignedByte();
        } catch (IOException e) {
            throw new ArchiveException("unexpected end of archive: " + e.getMessage());
        }
    }

    private int hash16() throws ArchiveException {
        try {
            return in.readUnsignedShort();
        } catch (IOException e) {
            throw new ArchiveException("unexpected end of archive: " + e.getMessage());
        }
    }

    /** The hash of the next member, or 0 when the object ends ('Z' or the end of the data). */
    public int nextMemberHash() throws ArchiveException {
        int t;
        try {
            t = in.read();
        } catch (IOException e) {
            throw new ArchiveException(e.getMessage());
        }
        if (t < 0 || t == TYPE_END) {
            return 0;
        }
        if (t != TYPE_MEMBER) {
            throw new ArchiveException("member expected, got tag " + t);
        }
        return hash16();
    }

    public int readMemberHash() throws ArchiveException {
        return nextMemberHash();
    }

    public int readMemberHash16() throws ArchiveException {
        return nextMemberHash();
    }

    public int nextField() throws ArchiveException {
        return nextMemberHash();
    }

    public int nextFieldHash() throws ArchiveException {
        return nextMemberHash();
    }

    public int readMemberKey() throws ArchiveException {
        return nextMemberHash();
    }

    public int nextMemberKey() throws ArchiveException {
        return nextMemberHash();
    }

    public int nextFieldId() throws ArchiveException {
        return nextMemberHash();
    }

    public int nextTag() throws ArchiveException {
        return nextMemberHash();
    }

    public int readTag() throws ArchiveException {
        return nextMemberHash();
    }

    public int readKey() throws ArchiveException {
        return nextMemberHash();
    }

    public int readFieldHash() throws ArchiveException {
        return nextMemberHash();
    }

    public int nextFieldKey() throws ArchiveException {
        return nextMemberHash();
    }

    public int nextFieldTag() throws ArchiveException {
        return nextMemberHash();
    }

    public boolean readBoolean() throws ArchiveException {
        int t = tag();
        switch (t) {
            case TYPE_TRUE:
                return true;
            case TYPE_FALSE:
            case TYPE_NULL:
                return false;
            case TYPE_INT:
                return readRawInt() != 0;
            default:
                throw new ArchiveException("boolean expected, got tag " + t);
        }
    }

    private int readRawInt() throws ArchiveException {
        try {
            return in.readInt();
        } catch (IOException e) {
            throw new ArchiveException(e.getMessage());
        }
    }

    private long readRawLong() throws ArchiveException {
        try {
            return in.readLong();
        } catch (IOException e) {
            throw new ArchiveException(e.getMessage());
        }
    }

    private double readRawDouble() throws ArchiveException {
        try {
            return in.readDouble();
        } catch (IOException e) {
            throw new ArchiveException(e.getMessage());
        }
    }

    public int readInt() throws ArchiveException {
        int t = tag();
        switch (t) {
            case TYPE_INT:
                return readRawInt();
            case TYPE_LONG:
                return (int) readRawLong();
            case TYPE_DOUBLE:
                return (int) readRawDouble();
            case TYPE_NULL:
                return 0;
            default:
                throw new ArchiveException("int expected, got tag " + t);
        }
    }

    public long readLong() throws ArchiveException {
        int t = tag();
        switch (t) {
            case TYPE_LONG:
                return readRawLong();
            case TYPE_INT:
                return readRawInt();
            case TYPE_DOUBLE:
                return (long) readRawDouble();
            case TYPE_NULL:
                return 0L;
            default:
                throw new ArchiveException("long expected, got tag " + t);
        }
    }

    public double readDouble() throws ArchiveException {
        int t = tag();
        switch (t) {
            case TYPE_DOUBLE:
                return readRawDouble();
            case TYPE_INT:
                return readRawInt();
            case TYPE_LONG:
                return readRawLong();
            case TYPE_NULL:
                return 0d;
            default:
                throw new ArchiveException("double expected, got tag " + t);
        }
    }

    private String readRawString() throws ArchiveException {
        int length = hash16();
        byte[] bytes = new byte[length];
        try {
            in.readFully(bytes);
        } catch (IOException e) {
            throw new ArchiveException(e.getMessage());
        }
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    public String readString() throws ArchiveException {
        int t = tag();
        if (t == TYPE_NULL) {
            return null;
        }
        if (t != TYPE_STRING) {
            throw new ArchiveException("string expected, got tag " + t);
        }
        return readRawString();
    }

    /** The element count of an array, or -1 for null. */
    private int arrayLength() throws ArchiveException {
        int t = tag();
        if (t == TYPE_NULL) {
            return -1;
        }
        if (t != TYPE_ARRAY) {
            throw new ArchiveException("array expected, got tag " + t);
        }
        return hash16();
    }

    public String[] readStringArray() throws ArchiveException {
        int n = arrayLength();
        if (n < 0) {
            return null;
        }
        String[] result = new String[n];
        for (int i = 0; i < n; i++) {
            result[i] = readString();
        }
        return result;
    }

    public int[] readIntArray() throws ArchiveException {
        int n = arrayLength();
        if (n < 0) {
            return null;
        }
        int[] result = new int[n];
        for (int i = 0; i < n; i++) {
            result[i] = readInt();
        }
        return result;
    }

    /**
     * An object made by the factory for the object's class hash and filled by its own decode. A
     * hash the factory doesn't know gives null, and the object's data is skipped.
     */
    public <T> T readObject(InstanceFactory<T> factory) throws ArchiveException {
        int t = tag();
        if (t == TYPE_NULL) {
            return null;
        }
        if (t != TYPE_OBJECT) {
            throw new ArchiveException("object expected, got tag " + t);
        }
        return readObjectBody(factory);
    }

    private <T> T readObjectBody(InstanceFactory<T> factory) throws ArchiveException {
        T object = factory.createInstance(hash16());
        decodeInto(object);
        return object;
    }

    /** Lets the object decode its members from here, or skips them when it can't. */
    protected void decodeInto(Object object) throws ArchiveException {
        if (object instanceof ArchiveDecoder) {
            ((ArchiveDecoder) object).decode(this);
        } else {
            skipMembers();
        }
    }

    /** Reads the tag of the next value: 'O' an object, 'N' null; anything else is an error. */
    protected boolean startObject() throws ArchiveException {
        int t = tag();
        if (t == TYPE_NULL) {
            return false;
        }
        if (t != TYPE_OBJECT) {
            throw new ArchiveException("object expected, got tag " + t);
        }
        return true;
    }

    /** The class hash of an object whose tag {@link #startObject()} has read. */
    protected int objectHash() throws ArchiveException {
        return hash16();
    }

    /** The element count of an array, or -1 for null. */
    protected int readArrayLength() throws ArchiveException {
        return arrayLength();
    }

    public <T> T[] readArray(InstanceFactory<T> factory) throws ArchiveException {
        int n = arrayLength();
        if (n < 0) {
            return null;
        }
        T[] result = factory.createArray(n);
        for (int i = 0; i < n; i++) {
            result[i] = readObject(factory);
        }
        return result;
    }

    protected void skipMembers() throws ArchiveException {
        while (nextMemberHash() > 0) {
            skipAny();
        }
    }

    /** Skips one value of any type, arrays and objects included. */
    public void skipAny() throws ArchiveException {
        int t = tag();
        try {
            switch (t) {
                case TYPE_NULL:
                case TYPE_TRUE:
                case TYPE_FALSE:
                    return;
                case TYPE_INT:
                    in.skipBytes(4);
                    return;
                case TYPE_LONG:
                case TYPE_DOUBLE:
                    in.skipBytes(8);
                    return;
                case TYPE_STRING:
                    in.skipBytes(hash16());
                    return;
                case TYPE_ARRAY:
                    int n = hash16();
                    for (int i = 0; i < n; i++) {
                        skipAny();
                    }
                    return;
                case TYPE_OBJECT:
                    hash16();
                    skipMembers();
                    return;
                default:
                    throw new ArchiveException("unknown tag " + t);
            }
        } catch (IOException e) {
            throw new ArchiveException(e.getMessage());
        }
    }

    public void skip() throws ArchiveException {
        skipAny();
    }

    public void skipField() throws ArchiveException {
        skipAny();
    }

    public void skipValue() throws ArchiveException {
        skipAny();
    }

    public void skipUnknown() throws ArchiveException {
        skipAny();
    }
}

package com.dianping.archive;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

/**
 * A server object of a named class whose members are looked up by name. Members are kept under
 * the 16-bit hash of their name (the name's hashCode with its two halves xor-ed), the same hash
 * that the archive uses, so an object read from an archive and one built with {@link #edit()} read
 * alike. The short method names (B, v, s, q ...) are other names for the getters.
 */
public class DPObject implements Parcelable {

    private final String className;
    private final int classHash;
    private final LinkedHashMap<Integer, Object> members;

    public DPObject() {
        this((String) null);
    }

    public DPObject(String className) {
        this(className, className == null ? 0 : hash16(className), new LinkedHashMap<Integer, Object>());
    }

    /** The object that the archive bytes hold (see {@link #fromBytes}). */
    public DPObject(byte[] bytes, int offset, int length) {
        this(null, fromBytes(bytes, offset, length));
    }

    private DPObject(String className, DPObject read) {
        this(className, read.classHash, read.members);
    }

    private DPObject(String className, int classHash, LinkedHashMap<Integer, Object> members) {
        this.className = className;
        this.classHash = classHash;
        this.members = members;
    }

    /** The 16-bit hash of a name: its hashCode's high and low halves xor-ed together. */
    public static int hash16(String name) {
        int h = name.hashCode();
        return ((h >>> 16) ^ h) & 0xffff;
    }

    public String getClassName() {
        return className;
    }

    /** Whether the object is of the named class (compared by hash, as archives carry no names). */
    public boolean isClass(String name) {
        return name != null && hash16(name) == classHash;
    }

    public boolean contains(String name) {
        return members.containsKey(hash16(name));
    }

    public Object getValue(String name) {
        return members.get(hash16(name));
    }

    public String getString(String name) {
        Object v = getValue(name);
        return v == null ? null : v.toString();
    }

    public int getInt(String name) {
        Object v = getValue(name);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        return 0;
    }

    public long getLong(String name) {
        Object v = getValue(name);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    public double getDouble(String name) {
        Object v = getValue(name);
        return v instanceof Number ? ((Number) v).doubleValue() : 0d;
    }

    /** A number member as it was stored (Integer, Long or Double), 0 when absent. */
    public Number getNumber(String name) {
        Object v = getValue(name);
        return v instanceof Number ? (Number) v : Integer.valueOf(0);
    }

    public boolean getBoolean(String name) {
        Object v = getValue(name);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        return v instanceof Number && ((Number) v).intValue() != 0;
    }

    public DPObject getObject(String name) {
        Object v = getValue(name);
        return v instanceof DPObject ? (DPObject) v : null;
    }

    public DPObject[] getArray(String name) {
        Object v = getValue(name);
        if (v instanceof DPObject[]) {
            return (DPObject[]) v;
        }
        if (v instanceof Object[]) {
            Object[] items = (Object[]) v;
            DPObject[] result = new DPObject[items.length];
            for (int i = 0; i < items.length; i++) {
                result[i] = items[i] instanceof DPObject ? (DPObject) items[i] : null;
            }
            return result;
        }
        return null;
    }

    public String[] getStringArray(String name) {
        Object v = getValue(name);
        if (v instanceof String[]) {
            return (String[]) v;
        }
        if (v instanceof Object[]) {
            Object[] items = (Object[]) v;
            String[] result = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                result[i] = items[i] == null ? null : items[i].toString();
            }
            return result;
        }
        return null;
    }

    public int[] getIntArray(String name) {
        Object v = getValue(name);
        if (v instanceof int[]) {
            return (int[]) v;
        }
        if (v instanceof Object[]) {
            Object[] items = (Object[]) v;
            int[] result = new int[items.length];
            for (int i = 0; i < items.length; i++) {
                result[i] = items[i] instanceof Number ? ((Number) items[i]).intValue() : 0;
            }
            return result;
        }
        return null;
    }

    // Short names of the getters.

    public String B(String name) {
        return getString(name);
    }

    public String f(String name) {
        return getString(name);
    }

    public int v(String name) {
        return getInt(name);
    }

    public boolean s(String name) {
        return getBoolean(name);
    }

    public boolean d(String name) {
        return getBoolean(name);
    }

    public long g(String name) {
        return getLong(name);
    }

    public long x(String name) {
        return getLong(name);
    }

    public DPObject z(String name) {
        return getObject(name);
    }

    public DPObject i(String name) {
        return getObject(name);
    }

    public DPObject[] q(String name) {
        return getArray(name);
    }

    /** Whether the object has the member (the short name of {@link #contains}). */
    public boolean j(String name) {
        return contains(name);
    }

    /** Whether the object holds any member; one read from empty or broken bytes holds none. */
    public boolean K() {
        return !members.isEmpty();
    }

    public String[] D(String name) {
        return getStringArray(name);
    }

    /** A builder that starts with this object's class and members. */
    public Editor edit() {
        return new Editor(this);
    }

    public Editor o() {
        return edit();
    }

    public Editor b() {
        return edit();
    }

    public Editor builder() {
        return edit();
    }

    public Editor toBuilder() {
        return edit();
    }

    public Editor newBuilder() {
        return edit();
    }

    // ----------------------------------------------------------------- archive form

    /** The object in the archive form that {@link ArchiveEntry} reads. */
    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            writeObject(out, this);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public byte[] encode() {
        return toByteArray();
    }

    public byte[] O() {
        return toByteArray();
    }

    private static void writeObject(DataOutputStream out, DPObject object) throws IOException {
        out.writeByte(ArchiveEntry.TYPE_OBJECT);
        out.writeShort(object.classHash);
        for (Map.Entry<Integer, Object> e : object.members.entrySet()) {
            out.writeByte(ArchiveEntry.TYPE_MEMBER);
            out.writeShort(e.getKey());
            writeValue(out, e.getValue());
        }
        out.writeByte(ArchiveEntry.TYPE_END);
    }

    private static void writeValue(DataOutputStream out, Object v) throws IOException {
        if (v == null) {
            out.writeByte(ArchiveEntry.TYPE_NULL);
        } else if (v instanceof Boolean) {
            out.writeByte((Boolean) v ? ArchiveEntry.TYPE_TRUE : ArchiveEntry.TYPE_FALSE);
        } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            out.writeByte(ArchiveEntry.TYPE_INT);
            out.writeInt(((Number) v).intValue());
        } else if (v instanceof Long) {
            out.writeByte(ArchiveEntry.TYPE_LONG);
            out.writeLong((Long) v);
        } else if (v instanceof Number) {
            out.writeByte(ArchiveEntry.TYPE_DOUBLE);
            out.writeDouble(((Number) v).doubleValue());
        } else if (v instanceof String) {
            byte[] text = ((String) v).getBytes(StandardCharsets.UTF_8);
            out.writeByte(ArchiveEntry.TYPE_STRING);
            out.writeShort(text.length);
            out.write(text);
        } else if (v instanceof DPObject) {
            writeObject(out, (DPObject) v);
        } else if (v instanceof int[]) {
            int[] items = (int[]) v;
            out.writeByte(ArchiveEntry.TYPE_ARRAY);
            out.writeShort(items.length);
            for (int item : items) {
                writeValue(out, item);
            }
        } else if (v instanceof Object[]) {
            Object[] items = (Object[]) v;
            out.writeByte(ArchiveEntry.TYPE_ARRAY);
            out.writeShort(items.length);
            for (Object item : items) {
                writeValue(out, item);
            }
        } else {
            writeValue(out, v.toString());
        }
    }

    /** The object that the archive bytes hold. */
    public static DPObject fromBytes(byte[] bytes, int offset, int length) {
        java.io.DataInputStream in = new java.io.DataInputStream(
                new java.io.ByteArrayInputStream(bytes, offset, length));
        try {
            Object v = readValue(in);
            return v instanceof DPObject ? (DPObject) v : null;
        } catch (IOException e) {
            throw new IllegalArgumentException("not a DPObject archive", e);
        }
    }

    /**
     * The value that the archive bytes hold: a DPObject, an array (DPObject[], String[] or
     * Object[]), a String, a number, a Boolean or null.
     */
    public static Object readArchive(byte[] bytes) throws ArchiveException {
        try {
            return readValue(new java.io.DataInputStream(new java.io.ByteArrayInputStream(bytes)));
        } catch (IOException e) {
            throw new ArchiveException("malformed archive: " + e.getMessage());
        }
    }

    public static DPObject l(byte[] bytes, int offset, int length) {
        return fromBytes(bytes, offset, length);
    }

    private static Object readValue(java.io.DataInputStream in) throws IOException {
        int t = in.readUnsignedByte();
        switch (t) {
            case ArchiveEntry.TYPE_NULL:
                return null;
            case ArchiveEntry.TYPE_TRUE:
                return Boolean.TRUE;
            case ArchiveEntry.TYPE_FALSE:
                return Boolean.FALSE;
            case ArchiveEntry.TYPE_INT:
                return in.readInt();
            case ArchiveEntry.TYPE_LONG:
                return in.readLong();
            case ArchiveEntry.TYPE_DOUBLE:
                return in.readDouble();
            case ArchiveEntry.TYPE_STRING: {
                byte[] text = new byte[in.readUnsignedShort()];
                in.readFully(text);
                return new String(text, StandardCharsets.UTF_8);
            }
            case ArchiveEntry.TYPE_ARRAY: {
                int n = in.readUnsignedShort();
                List<Object> items = new ArrayList<>(n);
                boolean allObjects = true;
                boolean allStrings = true;
                for (int i = 0; i < n; i++) {
                    Object item = readValue(in);
                    items.add(item);
                    allObjects &= item == null || item instanceof DPObject;
                    allStrings &= item == null || item instanceof String;
                }
                if (allObjects) {
                    return items.toArray(new DPObject[0]);
                }
                if (allStrings) {
                    return items.toArray(new String[0]);
                }
                return items.toArray();
            }
            case ArchiveEntry.TYPE_OBJECT: {
                int hash = in.readUnsignedShort();
                LinkedHashMap<Integer, Object> members = new LinkedHashMap<>();
                while (true) {
                    int m = in.readUnsignedByte();
                    if (m == ArchiveEntry.TYPE_END) {
                        break;
                    }
                    if (m != ArchiveEntry.TYPE_MEMBER) {
                        throw new IOException("member expected, got tag " + m);
                    }
                    int key = in.readUnsignedShort();
                    members.put(key, readValue(in));
                }
                return new DPObject(null, hash, members);
            }
            default:
                throw new IOException("unknown tag " + t);
        }
    }

    /** This object decoded into a model by the model's factory. */
    public <T> T decodeToObject(InstanceFactory<T> factory) throws ArchiveException {
        return new Unarchiver(toByteArray()).readObject(factory);
    }

    public <T> T m(InstanceFactory<T> factory) throws ArchiveException {
        return decodeToObject(factory);
    }

    /** Each object decoded by the factory; null stays null. */
    public static <T> T[] decodeToObjectArray(DPObject[] objects, InstanceFactory<T> factory) throws ArchiveException {
        if (objects == null) {
            return null;
        }
        T[] result = factory.createArray(objects.length);
        for (int i = 0; i < objects.length; i++) {
            result[i] = objects[i] == null ? null : objects[i].decodeToObject(factory);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DPObject)) {
            return false;
        }
        return java.util.Arrays.equals(toByteArray(), ((DPObject) o).toByteArray());
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(toByteArray());
    }

    @Override
    public String toString() {
        return "DPObject(" + (className != null ? className : "#" + classHash) + ", " + members.size() + " members)";
    }

    // ----------------------------------------------------------------- Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeByteArray(toByteArray());
    }

    public static final Parcelable.Creator<DPObject> CREATOR = new Parcelable.Creator<DPObject>() {
        @Override
        public DPObject createFromParcel(Parcel in) {
            String name = in.readString();
            byte[] bytes = in.createByteArray();
            DPObject read = fromBytes(bytes, 0, bytes.length);
            return new DPObject(name, read.classHash, read.members);
        }

        @Override
        public DPObject[] newArray(int size) {
            return new DPObject[size];
        }
    };

    // ----------------------------------------------------------------- builders

    /** Builds a new object from a class and members; the object it started from is left alone. */
    public static class Builder {
        final String className;
        final int classHash;
        final LinkedHashMap<Integer, Object> members;

        Builder(DPObject from) {
            className = from.className;
            classHash = from.classHash;
            members = new LinkedHashMap<>(from.members);
        }

        Builder putValue(String name, Object value) {
            members.put(hash16(name), value);
            return this;
        }

        public Builder put(String name, Object value) {
            return putValue(name, value);
        }

        public Builder putString(String name, String value) {
            return putValue(name, value);
        }

        public Builder putInt(String name, int value) {
            return putValue(name, value);
        }

        public Builder putLong(String name, long value) {
            return putValue(name, value);
        }

        public Builder putDouble(String name, double value) {
            return putValue(name, value);
        }

        public Builder putBoolean(String name, boolean value) {
            return putValue(name, value);
        }

        public Builder putObject(String name, DPObject value) {
            return putValue(name, value);
        }

        public Builder putArray(String name, DPObject[] value) {
            return putValue(name, value);
        }

        public Builder putIntArray(String name, int[] value) {
            return putValue(name, value);
        }

        public Builder putStringArray(String name, String[] value) {
            return putValue(name, value);
        }

        public Builder b(String name, Object value) {
            return putValue(name, value);
        }

        public Builder f(String name, DPObject value) {
            return putValue(name, value);
        }

        public Builder c(String name, DPObject[] value) {
            return putValue(name, value);
        }

        public Builder remove(String name) {
            members.remove(hash16(name));
            return this;
        }

        public DPObject generate() {
            return new DPObject(className, classHash, new LinkedHashMap<>(members));
        }

        public DPObject build() {
            return generate();
        }

        public DPObject a() {
            return generate();
        }
    }

    /** The builder {@link DPObject#edit()} hands out; the same as {@link Builder}. */
    public static class Editor extends Builder {
        Editor(DPObject from) {
            super(from);
        }

        @Override
        public Editor put(String name, Object value) {
            super.put(name, value);
            return this;
        }

        @Override
        public Editor putString(String name, String value) {
            super.putString(name, value);
            return this;
        }

        @Override
        public Editor putInt(String name, int value) {
            super.putInt(name, value);
            return this;
        }

        @Override
        public Editor putLong(String name, long value) {
            super.putLong(name, value);
            return this;
        }

        @Override
        public Editor putDouble(String name, double value) {
            super.putDouble(name, value);
            return this;
        }

        @Override
        public Editor putBoolean(String name, boolean value) {
            super.putBoolean(name, value);
            return this;
        }

        @Override
        public Editor putObject(String name, DPObject value) {
            super.putObject(name, value);
            return this;
        }

        @Override
        public Editor putArray(String name, DPObject[] value) {
            super.putArray(name, value);
            return this;
        }

        @Override
        public Editor putIntArray(String name, int[] value) {
            super.putIntArray(name, value);
            return this;
        }

        @Override
        public Editor putStringArray(String name, String[] value) {
            super.putStringArray(name, value);
            return this;
        }

        @Override
        public Editor b(String name, Object value) {
            super.b(name, value);
            return this;
        }

        @Override
        public Editor f(String name, DPObject value) {
            super.f(name, value);
            return this;
        }

        @Override
        public Editor c(String name, DPObject[] value) {
            super.c(name, value);
            return this;
        }

        @Override
        public Editor remove(String name) {
            super.remove(name);
            return this;
        }
    }
}

package com.sankuai.xm.base.proto.protobase;

import java.lang.reflect.Array;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Body coding shared by the IM packets. Pushes write big-endian into mInBuffer after the room the
 * header takes (header().getLen() bytes, written by the subclass's marshall); pops read from
 * mOutBuffer, which unmarshall sets. Strings and byte arrays carry a 16-bit length, arrays and
 * maps a 16-bit count. A pop past the end gives 0, false, "" or null instead of throwing.
 */
public abstract class ProtoPacketBase<H extends IProtoHeader> implements IProtoPacket<H> {

    private static final int INIT_SIZE = 256;

    public ByteBuffer mInBuffer;
    public ByteBuffer mOutBuffer;

    public abstract void setUri(int uri);

    public abstract int getUri();

    public abstract void setDeviceId(String deviceId);

    public abstract String getDeviceId();

    /** Makes room for size more bytes, creating the buffer (placed after the header) on first use. */
    protected void checkAndAdjustSize(int size) {
        if (mInBuffer == null) {
            int headLen = header().getLen();
            mInBuffer = ByteBuffer.allocate(Math.max(INIT_SIZE, headLen + size));
            ((Buffer) mInBuffer).position(headLen);
            return;
        }
        if (mInBuffer.remaining() < size) {
            int capacity = Math.max(mInBuffer.capacity() * 2, mInBuffer.position() + size);
            ByteBuffer bigger = ByteBuffer.allocate(capacity);
            ((Buffer) mInBuffer).flip();
            bigger.put(mInBuffer);
            mInBuffer = bigger;
        }
    }

    /** Reads the body of a packet nested in another one's buffer, sharing its position. */
    public void unmarshall(ByteBuffer buff) {
        mOutBuffer = buff;
    }

    /** The buffer pops read from, for a nested packet to read on from the same position. */
    public ByteBuffer getBuffer() {
        return mOutBuffer;
    }

    private int remaining() {
        return mOutBuffer == null ? 0 : mOutBuffer.remaining();
    }

    // ---- scalars ----

    public void pushBool(Boolean b) {
        pushByte((byte) (b != null && b ? 1 : 0));
    }

    public Boolean popBool() {
        return remaining() >= 1 && mOutBuffer.get() == 1;
    }

    public void pushByte(byte b) {
        checkAndAdjustSize(1);
        mInBuffer.put(b);
    }

    public byte popByte() {
        return remaining() >= 1 ? mOutBuffer.get() : 0;
    }

    public void pushShort(short v) {
        checkAndAdjustSize(2);
        mInBuffer.putShort(v);
    }

    public short popShort() {
        return remaining() >= 2 ? mOutBuffer.getShort() : 0;
    }

    public void pushInt(int v) {
        checkAndAdjustSize(4);
        mInBuffer.putInt(v);
    }

    public int popInt() {
        return remaining() >= 4 ? mOutBuffer.getInt() : 0;
    }

    public void pushInt64(long v) {
        checkAndAdjustSize(8);
        mInBuffer.putLong(v);
    }

    public long popInt64() {
        return remaining() >= 8 ? mOutBuffer.getLong() : 0L;
    }

    // ---- strings and bytes ----

    /** UTF-8 bytes after a 16-bit byte count; null is written as count 0. */
    public void pushString16(String s) {
        byte[] bytes = s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
        checkAndAdjustSize(2 + bytes.length);
        mInBuffer.putShort((short) bytes.length);
        mInBuffer.put(bytes);
    }

    /** Whether s is too long for pushString16, whose 16-bit count holds at most 65535 bytes. */
    public static boolean isOverProtoPacketStringLen(String s) {
        return s != null && s.getBytes(StandardCharsets.UTF_8).length > 0xFFFF;
    }

    /** A missing or empty string pops as "". */
    public String popString16() {
        int len = popShort() & 0xFFFF;
        if (len == 0 || len > remaining()) {
            return "";
        }
        byte[] bytes = new byte[len];
        mOutBuffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public void pushBytes(byte[] bytes) {
        pushBytes(bytes, 0, bytes == null ? 0 : bytes.length);
    }

    public void pushBytes(byte[] bytes, int offset, int length) {
        if (bytes == null) {
            length = 0;
        }
        checkAndAdjustSize(2 + length);
        mInBuffer.putShort((short) length);
        if (length > 0) {
            mInBuffer.put(bytes, offset, length);
        }
    }

    /** Null for a missing or empty entry. */
    public byte[] popBytes() {
        int len = popShort() & 0xFFFF;
        if (len == 0 || len > remaining()) {
            return null;
        }
        byte[] bytes = new byte[len];
        mOutBuffer.get(bytes);
        return bytes;
    }

    /** Everything left after the current position, or null when nothing is. */
    public byte[] popAll() {
        int len = remaining();
        if (len == 0) {
            return null;
        }
        byte[] bytes = new byte[len];
        mOutBuffer.get(bytes);
        return bytes;
    }

    // ---- arrays ----

    public void pushIntArray(int[] array) {
        pushShort((short) (array == null ? 0 : array.length));
        if (array != null) {
            for (int v : array) {
                pushInt(v);
            }
        }
    }

    public int[] popIntArray() {
        int len = popShort();
        if (len <= 0) {
            return null;
        }
        int[] array = new int[len];
        for (int i = 0; i < len; i++) {
            array[i] = popInt();
        }
        return array;
    }

    public void pushInt64Array(List<Long> list) {
        pushShort((short) (list == null ? 0 : list.size()));
        if (list != null) {
            for (Long v : list) {
                pushInt64(v == null ? 0L : v);
            }
        }
    }

    public void pushInt64Array(long[] array) {
        pushShort((short) (array == null ? 0 : array.length));
        if (array != null) {
            for (long v : array) {
                pushInt64(v);
            }
        }
    }

    public long[] popInt64Array() {
        int len = popShort();
        if (len <= 0) {
            return null;
        }
        long[] array = new long[len];
        for (int i = 0; i < len; i++) {
            array[i] = popInt64();
        }
        return array;
    }

    public void pushString16Array(List<String> list) {
        pushString16Array(list == null ? null : list.toArray(new String[0]));
    }

    public void pushString16Array(String[] array) {
        pushShort((short) (array == null ? 0 : array.length));
        if (array != null) {
            for (String s : array) {
                pushString16(s);
            }
        }
    }

    public String[] popString16Array() {
        int len = popShort();
        if (len <= 0) {
            return null;
        }
        String[] array = new String[len];
        for (int i = 0; i < len; i++) {
            array[i] = popString16();
        }
        return array;
    }

    public void pushBytesArray(byte[][] array) {
        pushShort((short) (array == null ? 0 : array.length));
        if (array != null) {
            for (byte[] bytes : array) {
                pushBytes(bytes);
            }
        }
    }

    public byte[][] popBytesArray() {
        int len = popShort();
        if (len <= 0) {
            return null;
        }
        byte[][] array = new byte[len][];
        for (int i = 0; i < len; i++) {
            array[i] = popBytes();
        }
        return array;
    }

    // ---- maps ----

    private void push(Object obj) {
        if (obj instanceof Byte) {
            pushByte((Byte) obj);
        } else if (obj instanceof Short) {
            pushShort((Short) obj);
        } else if (obj instanceof Integer) {
            pushInt((Integer) obj);
        } else if (obj instanceof Long) {
            pushInt64((Long) obj);
        } else if (obj instanceof String) {
            pushString16((String) obj);
        } else if (obj instanceof Boolean) {
            pushBool((Boolean) obj);
        } else if (obj instanceof ProtoPacketBase) {
            pushMarshall((ProtoPacketBase<?>) obj);
        } else {
            throw new IllegalArgumentException("Unsupported Object: " + obj);
        }
    }

    private Object pop(Object sample) {
        if (sample instanceof Byte) {
            return popByte();
        } else if (sample instanceof Short) {
            return popShort();
        } else if (sample instanceof Integer) {
            return popInt();
        } else if (sample instanceof Long) {
            return popInt64();
        } else if (sample instanceof String) {
            return popString16();
        } else if (sample instanceof Boolean) {
            return popBool();
        } else if (sample instanceof ProtoPacketBase) {
            return popMarshall(((ProtoPacketBase<?>) sample).getClass());
        }
        throw new IllegalArgumentException("Unsupported Object: " + sample);
    }

    /** Entries in the map's order, key then value. */
    public <K, V> void pushMap(Map<K, V> map) {
        pushShort((short) (map == null ? 0 : map.size()));
        if (map != null) {
            Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<K, V> entry = it.next();
                push(entry.getKey());
                push(entry.getValue());
            }
        }
    }

    /** The samples give the key and value types; a count of 0 pops as null. */
    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> popMap(K keySample, V valueSample) {
        int len = popShort();
        if (len <= 0) {
            return null;
        }
        Map<K, V> map = new HashMap<>();
        for (int i = 0; i < len; i++) {
            K key = (K) pop(keySample);
            V value = (V) pop(valueSample);
            map.put(key, value);
        }
        return map;
    }

    // ---- nested packets ----

    /** Writes only the body of pkt, without its header or a length. */
    public void pushMarshall(ProtoPacketBase<?> pkt) {
        if (pkt == null) {
            return;
        }
        byte[] bytes = pkt.marshall();
        int headLen = pkt.header().getLen();
        checkAndAdjustSize(bytes.length - headLen);
        mInBuffer.put(bytes, headLen, bytes.length - headLen);
    }

    public void pushMarshallArray(ProtoPacketBase<?>[] array) {
        pushShort((short) (array == null ? 0 : array.length));
        if (array != null) {
            for (ProtoPacketBase<?> pkt : array) {
                pushMarshall(pkt);
            }
        }
    }

    /** Reads a pushMarshall body from the shared position into a new type. */
    public <T extends ProtoPacketBase<?>> T popMarshall(Class<T> type) {
        try {
            T pkt = type.newInstance();
            pkt.unmarshall(mOutBuffer);
            return pkt;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends ProtoPacketBase<?>> T[] popMarshallArray(Class<T> type) {
        int len = popShort();
        if (len <= 0) {
            return null;
        }
        T[] array = (T[]) Array.newInstance(type, len);
        for (int i = 0; i < len; i++) {
            array[i] = popMarshall(type);
        }
        return array;
    }
}

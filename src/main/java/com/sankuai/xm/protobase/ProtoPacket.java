/*
 * Encodes and decodes protocol packets: a 10-byte header (total length, uri, appid) followed by a
 * body of typed values laid end to end, in ByteBuffer's default big-endian order for wrapped
 * arrays. Writing pushes values into a 64 KiB array from ProtoPacketPool, starting after the
 * header; marshall then fills in the header, copies out the used bytes, returns the array to the
 * pool and keeps the copy. Reading starts with unmarshall, which consumes the header, and pops
 * must follow the same order and types as the pushes. Maps, sets, arrays and nested packets are
 * built from the scalar push and pop pairs.
 */
package com.sankuai.xm.protobase;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;
import java.util.Map.Entry;

/// 打包用的缓冲区来自ProtoPacketPool，打包完成后归还
public class ProtoPacket implements IProtoPacket {
    /**
     * 4-byte len at offset 0, 4-byte uri at offset 4 and 2-byte appid at offset 8; body writes
     * start at this offset.
     */
    private final static int PACKET_HEAD_LENGTH = 10;
    /**
     * Total packet size in bytes, header included: set by marshall from the write position and by
     * unmarshall or popHeader from the first header int.
     */
    private int len;
    private int uri;
    private short appid;

    /**
     * Holds the pooled wrapper while writing, the exact-size copy after marshall, or the input
     * while reading; every push and pop moves its position.
     */
    private ByteBuffer buffer;
    /**
     * Set by both marshall and unmarshall(byte[]); together with bufferInited it tells
     * getPacketBytes whether the packet must be marshalled again.
     */
    private boolean    marshalled;

    /// 标识内部ByteBuffer是否已从ProtoPacketPool分配，打包后会被置为false
    private boolean   bufferInited;
    /// 标识使用的byte[]来自于ProtoPacketPool
    private byte[]    innerBuffer;

    /// 从外部ProtoPacketPool重新分配一个ByteBuffer,内存由内部管理
    private boolean reinitBuffer()
    {
        // Pool arrays hold 65536 bytes, so a body longer than 65526 bytes makes a put throw
        // BufferOverflowException.
        innerBuffer  = ProtoPacketPool.getInstance().getFreePacket();
        buffer = ByteBuffer.wrap(innerBuffer);
        ((Buffer) buffer).position(PACKET_HEAD_LENGTH);
        return true;
    }

    /**
     * Each push, plus setUri, setAppId, clear and marshall, calls this first. Because marshall and
     * unmarshall reset bufferInited, the next push after either gets a new, empty pooled buffer
     * rather than extending the old bytes.
     */
    private void checkBuffer()
    {
        /// first call, or after marshall
        if(!bufferInited)
        {
            bufferInited = reinitBuffer();
        }
    }

    /**
     * Unlike setUri, this neither allocates nor clears, so a body already pushed is kept.
     */
    protected void setUriOnly(int xuri) { uri = xuri; }

    /**
     * Only drops the buffer reference; it does not hand innerBuffer back to ProtoPacketPool.
     */
    public void release()
    {

        buffer = null;
    }

    /**
     * Because this clears the body, the uri must be set before any fields are pushed.
     */
    public void setUri(int uri)
    {
        checkBuffer();
        clear();     /// 置uri会清空内容
        this.uri = uri;
    }

    public int getUri()
    {
        return uri;
    }

    /**
     * Allocates a buffer if needed but, unlike setUri, leaves pushed fields in place.
     */
    public void setAppId(short appId)
    {
        checkBuffer();

        this.appid = appId;
    }

    public short getAppid()
    {
        return appid;
    }

    /**
     * After freePacket the pool may lend that array to another packet, so from here on this packet
     * reads and writes only the wrapped copy.
     */
    private void setMarshalled(byte[] buff)
    {
        ProtoPacketPool.getInstance().freePacket(innerBuffer);
        buffer = ByteBuffer.wrap(buff);
        setMarshalled();
    }

    /**
     * Clearing bufferInited is what makes the next push start a new body through checkBuffer.
     */
    private void setMarshalled()
    {
        this.marshalled = true;
        this.bufferInited = false;
    }

    /// 写入包头(len, uri, appid)并返回完整的包
    @Override
    public byte[] marshall()
    {
        // On a packet that has just been marshalled this allocates a fresh buffer, so calling
        // marshall twice with no pushes between gives a 10-byte header-only packet the second
        // time; getPacketBytes avoids that by returning the stored bytes.
        checkBuffer();
        // Example: after pushInt then pushShort the position is 10 + 4 + 2 = 16, so len is 16 and
        // a 16-byte array is returned.
        len = buffer.position();
        // Absolute puts leave the position alone and overwrite the 10 bytes reserved by
        // reinitBuffer.
        buffer.putInt(0, len);
        buffer.putInt(4, uri);
        buffer.putShort(8, appid);
        byte[] buff = new byte[len];
        ((Buffer) buffer).position(0);
        buffer.get(buff);
        setMarshalled(buff);
        return buff;
    }


    /**
     * Only adopts the given buffer; nothing is written to it.
     */
    @Override
    public void marshall(ByteBuffer buff)
    {
        this.buffer = buff;
    }

    /**
     * Marking the packet marshalled first lets getPacketBytes return this same array later.
     * Reading the header leaves the position at offset 10, ready for body pops; on input shorter
     * than 10 bytes the header pops yield 0.
     */
    @Override
    public void unmarshall(byte[] buff)
    {
        buffer = ByteBuffer.wrap(buff);
        setMarshalled();
        len = popInt();
        uri = popInt();
        appid = popShort();
    }

    /**
     * Adopts the buffer at its current position without reading a header; popPacket and
     * popMarshall call it after the caller has dealt with any header.
     */
    @Override
    public void unmarshall(ByteBuffer buff)
    {
        buffer = buff;
    }

    @Override
    public void clear()
    {
        // After marshall or unmarshall this allocates a new pooled buffer, so clear on a read
        // packet starts a new writable body instead of rewinding the input.
        checkBuffer();
        ((Buffer) buffer).clear();
        ((Buffer) buffer).position(PACKET_HEAD_LENGTH);
    }

    /// 只用于拷贝内容的时候使用
    @Override
    public IProtoPacket copy()
    {
        IProtoPacket pkt = null;
        try
        {
            // Needs an accessible no-argument constructor. getPacketBytes may marshall this
            // packet, so a later push on it starts a new body; the bytes handed over include the
            // header.
            pkt = getClass().newInstance();
            pkt.unmarshall(getPacketBytes());
        }
        catch (InstantiationException e)
        {
            throw new RuntimeException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }

        return pkt;
    }

    @Deprecated
    public ByteBuffer getBuffer()
    {
        // Returns the live buffer, so reading or writing through it moves this packet's position.
        return this.buffer;
    }

    public byte[] getPacketBytes()
    {
        // Marshals when nothing has been marshalled or unmarshalled yet, or when fields were
        // pushed since; otherwise returns the backing array of the marshalled copy or the
        // unmarshalled input.
        if (!marshalled || bufferInited)
        {
            return marshall();
        }

        return buffer.array();
    }


    /////////////////////////////////////////////////////////////////////////////
    public void pushBool(Boolean b)
    {
        int rand = 0;

        // b is unboxed, so it must not be null; true is written as byte 1, false as 0.
        checkBuffer();

        if (b.booleanValue())
        {
            rand = 1;
        }

        buffer.put((byte) rand);
    }

    public Boolean popBool()
    {
        // With no bytes left this reads false, and any stored byte other than 1 also reads false.
        if (buffer.remaining() == 0)
        {
            return false;
        }

        return buffer.get() == 1 ? true : false;
    }

    /////////////////////////////////////////////////////////////////////////////
    public void pushByte(byte b)
    {
        checkBuffer();
        buffer.put(b);
    }

    public byte popByte()
    {
        // A 0 returned at the end of data looks the same as a stored 0.
        if (buffer.remaining() == 0)
        {
            return 0;
        }
        return buffer.get();
    }

    /////////////////////////////////////////////////////////////////////////////
    public void pushBytes(byte[] bytesarray)
    {
        checkBuffer();
        // Null and empty arrays both write length 0, and popBytes returns null for either.
        if (bytesarray == null)
        {
            buffer.putShort((short) 0);
        }
        else
        {
            // The length is cast to a 16-bit short, so an array of 40000 bytes gets prefix -25536
            // and pops back as null.
            buffer.putShort((short) bytesarray.length);
            buffer.put(bytesarray);
        }
    }

    public void pushBytes(byte[] bytesarray, int length)
    {
        checkBuffer();
        if (bytesarray == null || length == 0)
        {
            buffer.putShort((short) 0);
        }
        else
        {
            buffer.putShort((short) length);
            // Writes only the first length bytes of the array.
            buffer.put(bytesarray, 0, length);
        }
    }

    public  void pushBytes(byte[] bytesarray, int offset, int length)
    {
        checkBuffer();
        if (bytesarray == null || length == 0)
        {
            buffer.putShort((short) 0);
        }
        else
        {
            buffer.putShort((short) length);
            buffer.put(bytesarray, offset, length);
        }
    }

    public byte[] popBytes()
    {
        short len = popShort();
        byte[] bytesbuffer = null;
        // If the prefix asks for more than remains, only the prefix is consumed and null is
        // returned; e.g. prefix 8 with 5 bytes left gives null.
        if (len > 0 && len <= buffer.remaining())
        {
            bytesbuffer = new byte[len];
            buffer.get(bytesbuffer);
        }
        return bytesbuffer;
    }


    /////////////////////////////////////////////////////////////////////////////
    public void pushBytes32(byte[] bytesarray)
    {
        checkBuffer();
        // Uses a 32-bit length prefix, and the array must not be null.
        buffer.putInt(bytesarray.length);
        buffer.put(bytesarray);
    }

    public byte[] popBytes32()
    {
        byte[] bytesbuffer = null;
        int len = popInt();
        // An empty or truncated array pops as null, the same as popBytes.
        if (len != 0 && len > 0 && len <= buffer.remaining())
        {
            bytesbuffer = new byte[len];
            buffer.get(bytesbuffer);
        }
        return bytesbuffer;
    }


    /////////////////////////////////////////////////////////////////////////////
    public byte[] popAll()
    {
        byte[] allbuffer = null;
        // Takes everything up to the limit with no length prefix, so it only works on the last
        // field; returns null when nothing is left.
        int len = buffer.remaining();
        if (len != 0)
        {
            allbuffer = new byte[len];
            buffer.get(allbuffer);
        }
        return allbuffer;
    }


    //////////////////////////////////////////////////////////////////////////////
    public void pushShort(short v)
    {
        checkBuffer();
        buffer.putShort(v);
    }

    public short popShort()
    {
        // The scalar pops return 0 when too few bytes remain and leave those bytes unread, the
        // same as popInt and popInt64.
        if (buffer.remaining() < 2)
        {
            return 0;
        }
        return buffer.getShort();
    }

    //////////////////////////////////////////////////////////////////////////////
    public void pushInt(int v)
    {
        checkBuffer();
        buffer.putInt(v);
    }

    public int popInt()
    {
        if (buffer.remaining() < 4)
        {
            return 0;
        }
        return buffer.getInt();
    }

    //////////////////////////////////////////////////////////////////////////////
    public void pushInt64(long v)
    {
        checkBuffer();
        buffer.putLong(v);
    }

    public long popInt64()
    {
        if (buffer.remaining() < 8)
        {
            return 0;
        }
        return buffer.getLong();
    }

    //////////////////////////////////////////////////////////////////////////////
    public void pushString16(String s)
    {
        checkBuffer();
        if (s == null)
        {
            buffer.putShort((short) 0);
        }
        else
        {
            short len;
            try
            {
                // The prefix counts UTF-8 bytes rather than chars: "ab中" writes 5, then its 5
                // bytes.
                len = (short) s.getBytes("UTF-8").length;
            }
            catch (UnsupportedEncodingException e)
            {
                throw new RuntimeException(e);
            }
            buffer.putShort(len);
            if (len > 0)
            {
                buffer.put(s.getBytes(Charset.forName("UTF-8")));
            }
        }
    }

    public String popString16()
    {
        // A null, empty or truncated string pops as "".
        String ret = "";
        short len = popShort();
        if (len > 0 && len <= buffer.remaining())
        {
            byte[] bytesbuffer = new byte[len];
            buffer.get(bytesbuffer);
            ret = new String(bytesbuffer, Charset.forName("UTF-8"));
        }
        return ret;
    }

    //////////////////////////////////////////////////////////////////////////////
    public void pushIntArray(int[] array)
    {
        checkBuffer();
        if(array == null)
        {
            pushShort((short)0);
        }
        else
        {
            int len = array.length;
            // The element count is a 16-bit short, as with the long, string, packet and byte-array
            // lists.
            pushShort((short)len);
            for(int i=0;i<len;i++)
            {
                pushInt(array[i]);
            }
        }
    }

    public int[] popIntArray()
    {
        int len = popShort();
        // A count of 0 or less gives null, so an empty array pops as null. Reads are not bounded
        // by remaining bytes, so missing ints come back as 0.
        int[] array = ((len <= 0) ? null : (new int[len]));
        for(int i=0;i<len;i++)
        {
            array[i] = popInt();
        }
        return array;
    }

    //////////////////////////////////////////////////////////////////////////////
    public void pushShortArray(short[] array)
    {
        checkBuffer();
        if(array == null)
        {
            // Unlike the other arrays this one uses a 32-bit count.
            pushInt(0);
        }
        else
        {
            int len = array.length;
            pushInt(len);
            for(int i=0;i<len;i++)
            {
                pushShort(array[i]);
            }
        }
    }

    public short[] popShortArray()
    {
        int len = popInt();
        // The count is capped by what can be read: a count of 5 with 6 bytes left gives 6 / 2 = 3
        // < 5, so len becomes 0 and an empty array, not null, is returned.
        if (len < 0 || len > buffer.remaining() / 2)
        {
            len = 0;
        }
        short[] array = new short[len];
        for(int i=0;i<len;i++)
        {
            array[i] = popShort();
        }
        return array;
    }

    //////////////////////////////////////////////////////////////////////////////
    public void pushInt64Array(List<Long> objlist)
    {
        checkBuffer();
        if(objlist == null)
        {
            pushShort((short)0);
        }
        else
        {
            long[] array = new long[objlist.size()];
            for(int i=0;i<array.length;i++)
            {
                // Each Long is unboxed before the long[] overload writes the short count and the
                // values.
                array[i] = objlist.get(i);
            }
            pushInt64Array(array);
        }
    }

    public void pushInt64Array(long[] array)
    {
        checkBuffer();
        if(array == null)
        {
            pushShort((short)0);
        }
        else
        {
            int len = array.length;
            pushShort((short)len);
            for(int i=0;i<len;i++)
            {
                pushInt64(array[i]);
            }
        }
    }

    public long[] popInt64Array()
    {
        int len = popShort();
        // As in popIntArray, an empty array pops as null and missing values read as 0.
        long[] array = ((len <= 0) ? null : (new long[len]));
        for(int i=0;i<len;i++)
        {
            array[i] = popInt64();
        }
        return array;
    }

    //////////////////////////////////////////////////////////////////////////////
    public void pushString16Array(List<String> objlist)
    {
        checkBuffer();
        if(objlist == null)
        {
            pushShort((short)0);
        }
        else
        {
            String[] array = objlist.toArray(new String[objlist.size()]);
            pushString16Array(array);
        }
    }

    public void pushString16Array(String[] array)
    {
        checkBuffer();
        if(array == null)
        {
            pushShort((short)0);
        }
        else
        {
            int len = array.length;
            pushShort((short)len);
            for(int i=0;i<len;i++)
            {
                // A null element is written as length 0 and pops back as "".
                pushString16(array[i]);
            }
        }
    }

    public String[] popString16Array()
    {
        int len = popShort();
        String[] array = ((len <= 0) ? null : (new String[len]));
        for(int i=0;i<len;i++)
        {
            array[i] = popString16();
        }
        return array;
    }

    @SuppressWarnings("unchecked")
    private void push(Object obj)
    {
        // Supports Short, Integer, Long, String, Boolean, Byte and IProtoPacket; null or any other
        // type throws "Unsupported Object".
        if(obj instanceof Short)
        {
            pushShort((Short)obj);
        }
        else if(obj instanceof Integer)
        {
            pushInt((Integer)obj);
        }
        else if(obj instanceof Long)
        {
            pushInt64((Long)obj);
        }
        else if(obj instanceof String)
        {
            pushString16((String)obj);
        }
        else if(obj instanceof Boolean)
        {
            pushBool((Boolean)obj);
        }
        else if(obj instanceof Byte)
        {
            pushByte((Byte)obj);
        }
        else if(obj instanceof IProtoPacket)
        {
            pushPacket((IProtoPacket)obj);
        }
        else
        {
            throw new RuntimeException("Unsupported Object");
        }
    }

    @SuppressWarnings("unchecked")
    public <K, V> void pushMap(Map<K, V> map)
    {
        checkBuffer();
        if(map == null)
        {
            pushShort((short)0);
        }
        else
        {
            // The count is a short and entries follow the map's own iteration order, so identical
            // maps of different Map classes can produce different bytes.
            short len = (short)map.size();
            pushShort(len);

            Iterator<Entry<K, V>> iterator = map.entrySet().iterator();

            while(iterator.hasNext())
            {
                Entry<K, V> entry = iterator.next();

                Object key = entry.getKey();
                Object value = entry.getValue();

                push(key);
                push(value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Object pop(Object sample)
    {
        // Only the runtime type of sample matters; its value is ignored.
        if(sample instanceof Short)
        {
            return popShort();
        }
        else if(sample instanceof Integer)
        {
            return popInt();
        }
        else if(sample instanceof Long)
        {
            return popInt64();
        }
        else if(sample instanceof String)
        {
            return popString16();
        }
        else if(sample instanceof IProtoPacket)
        {
            // Nested packets are created as sample's concrete class.
            return popPacket(sample.getClass());
        }
        else if(sample instanceof Boolean)
        {
            return popBool();
        }
        else if(sample instanceof Byte)
        {
            return popByte();
        }
        else
        {
            throw new RuntimeException("Unsupported Object");
        }
    }

    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> popMap(K keySample, V valueSample)
    {
        short len = popShort();
        // A count of 0 gives null and a negative count gives an empty HashMap; a repeated key
        // keeps the last value popped.
        Map<K, V> map = (len == 0) ? null : (new HashMap<K, V>());

        for(int i=0;i<len;i++)
        {
            Object key = pop(keySample);
            Object value = pop(valueSample);

            map.put((K)key, (V)value);
        }
        return map;
    }

    /**
     * Writes the set with a 32-bit count, then its elements in iteration order (each as push
     * writes it). A null set is written as an empty one.
     */
    public <T> void pushSet32(Set<T> set)
    {
        checkBuffer();
        if(set == null)
        {
            pushInt(0);
            return;
        }
        // Sets use a 32-bit count, unlike maps, which use a short.
        pushInt(set.size());
        for(T item : set)
        {
            push(item);
        }
    }

    /**
     * Reads a set written by pushSet32; sample gives the element type. An empty set pops as an
     * empty set.
     */
    @SuppressWarnings("unchecked")
    public <T> Set<T> popSet32(T sample)
    {
        // A negative count gives an empty set, and repeated popped values collapse, so the set can
        // be smaller than the count.
        int len = popInt();
        Set<T> set = new HashSet<T>();
        for(int i=0;i<len;i++)
        {
            set.add((T)pop(sample));
        }
        return set;
    }

    //////////////////////////////////////////////////////////////////////////////
    public void pushPacket(IProtoPacket pkt)
    {
        checkBuffer();
        if(pkt == null)
        {
            // Null is written as a header-only ProtoPacket (len 10, uri 0, appid 0), which
            // popPacket reads back as null.
            IProtoPacket emptyPacket = new ProtoPacket();
            buffer.put(emptyPacket.marshall());
        }
        else
        {
            // Writes the nested packet's full marshalled bytes, header included, and leaves that
            // packet in its marshalled state.
            buffer.put(pkt.marshall());
        }
    }

    private void popHeader(ByteBuffer buff)
    {
        // The header object shares the caller's ByteBuffer, so reading these 10 bytes advances the
        // outer packet's position as well.
        unmarshall(buff);
        this.len = popInt();
        this.uri = popInt();
        this.appid = popShort();
    }

    public IProtoPacket popPacket(Class type)
    {
        IProtoPacket pkt = null;
        try
        {
            ProtoPacket header = new ProtoPacket();
            header.popHeader(buffer);

            /// 只有包头的包表示空包
            if (header.len == PACKET_HEAD_LENGTH) return null;

            // The new packet receives this same buffer just after the nested header, so its reads
            // advance this packet too; the nested len is used only for the empty check above.
            pkt = (IProtoPacket)type.newInstance();
            pkt.unmarshall(buffer);
        }
        catch (InstantiationException e)
        {
            throw new RuntimeException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }

        return pkt;
    }

    public void pushPacketArray(IProtoPacket[] array)
    {
        checkBuffer();
        if (array == null)
        {
            pushShort((short)0);
        }
        else
        {
            int len = array.length;
            pushShort((short)len);
            for (int i = 0; i < len; i++)
            {
                // Null elements are written as empty packets and pop back as null.
                pushPacket(array[i]);
            }
        }
    }

    public IProtoPacket[] popPacketArray(Class type)
    {
        int len = popShort();
        IProtoPacket[] array = ((len <= 0) ? null : (new IProtoPacket[len]));
        for (int i = 0; i < len; i++)
        {
            array[i] = popPacket(type);
        }
        return array;
    }

    //////////////////////////////////////////////////////////////////////////////
    public void pushMarshall(IProtoPacket pkt)
    {
        checkBuffer();
        if (pkt != null)
        {
            // Only the body is written, with no header or length prefix, so a 16-byte marshalled
            // packet adds 6 bytes; a null packet adds nothing.
            byte[] emptyPacket = pkt.marshall();

            buffer.put(emptyPacket, PACKET_HEAD_LENGTH, emptyPacket.length - PACKET_HEAD_LENGTH);
        }
    }

    public IProtoPacket popMarshall(Class type)
    {
        IProtoPacket pkt = null;
        try
        {
            // Reads no header, matching pushMarshall, and hands over the buffer at its current
            // position.
            pkt = (IProtoPacket) type.newInstance();
            pkt.unmarshall(buffer);
        }
        catch (InstantiationException e)
        {
            throw new RuntimeException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
        return pkt;
    }

    public void pushMarshallArray(IProtoPacket[] array)
    {
        checkBuffer();
        if (array == null)
        {
            pushShort((short) 0);
        }
        else
        {
            int len = array.length;
            pushShort((short) len);
            for (int i = 0; i < len; i++)
            {
                pushMarshall(array[i]);
            }
        }
    }

    public IProtoPacket[] popMarshallArray(Class type)
    {
        int len = popShort();
        IProtoPacket[] array = ((len <= 0) ? null : (new IProtoPacket[len]));
        for (int i = 0; i < len; i++)
        {
            // Each element starts where the previous one's reads stopped, since all of them share
            // this buffer.
            array[i] = popMarshall(type);
        }
        return array;
    }

    //////////////////////////////////////////////////////////////////////////////
    public void pushBytesArray(byte[][] array)
    {
        checkBuffer();
        if (array == null)
        {
            pushShort((short) 0);
        }
        else
        {
            int len = array.length;
            pushShort((short) len);
            for (int i = 0; i < len; i++)
            {
                // Each element gets its own 16-bit length prefix, so null or empty elements pop
                // back as null.
                pushBytes(array[i]);
            }
        }
    }

    public byte[][] popBytesArray()
    {
        int len = popShort();
        byte[][] array = ((len <= 0) ? null : (new byte[len][]));
        for (int i = 0; i < len; i++)
        {
            array[i] = popBytes();
        }
        return array;
    }
}

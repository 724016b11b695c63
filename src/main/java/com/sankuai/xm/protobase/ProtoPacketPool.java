/*
 * Lends 64 KiB byte arrays to ProtoPacket and keeps up to 1024 returned arrays in a thread-safe
 * queue for reuse. getFreePacket allocates a new array when none is queued, and freePacket drops
 * returns once the queue reaches the cap.
 */
package com.sankuai.xm.protobase;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

class ProtoPacketPool
{
    private static final int MAX_POOL_SIZE = 1024;
    private static final int MAX_BUFFER_SIZE = 1024 * 64;

    private static ProtoPacketPool instance = new ProtoPacketPool();

    /// 用过的buffer进行缓存，最多缓存MAX_POOL_SIZE个
    private Queue<byte[]> packets = new LinkedBlockingQueue<byte[]>();


    public static ProtoPacketPool getInstance()
    {
        return instance;
    }

    private ProtoPacketPool()
    {
    }

    public byte[] getFreePacket()
    {
        byte[] packet;
        if(packets.size() == 0)
        {
            packet = new byte[MAX_BUFFER_SIZE];
        }
        else
        {
            // The size check and the poll are separate steps, so another thread can empty the
            // queue between them; poll then returns null, which the return line handles.
            packet = packets.poll();
        }
        // 如果没有取到，就新分配一个
        return packet == null ? new byte[MAX_BUFFER_SIZE] : packet;
    }

    public void freePacket(byte[] packet)
    {
        if(packet != null && packets.size() < MAX_POOL_SIZE)
        {
            packets.offer(packet);
        }
    }

    public int getPoolSize()
    {
        return packets.size();
    }
}

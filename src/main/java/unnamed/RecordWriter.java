/*
 * Serialises a list of ChunkPacket records to a DataOutput in little-endian form. The output has a
 * leading 8-byte total, then each record framed by its length and type, then a trailer. Records
 * are collected with addRecord and written in insertion order by writeTo.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class RecordWriter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned directly by getRecords, so callers can change what writeTo will emit.
     */
    public List<ChunkPacket> records;

    static {
        com.meituan.android.paladin.a.c(-2780013228026969329L);
    }

    public RecordWriter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16339067)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16339067);
        } else {
            records = new ArrayList<>();
        }
    }

    /**
     * Writes every record and returns the same size value that it wrote at the start and in the
     * trailer.
     */
    public long writeTo(DataOutput fileChannel) throws IOException {
        if (PatchProxy.isSupport(new Object[]{fileChannel}, this, changeQuickRedirect, 10037901)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{fileChannel}, this, changeQuickRedirect, 10037901)).longValue();
        }
        // Starts at 24 and adds 4 + payload length + 8 per record. A single record with a 10-byte
        // payload gives 24 + 22 = 46.
        long chunkSize = 8 + 8 + 8;
        for (int i = 0; i < records.size(); i++) {
            ChunkPacket chunkPacket = records.get(i);
            chunkSize = chunkSize + 4 + chunkPacket.getBytes().length + 8;
        }

        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putLong(chunkSize);
        ((Buffer) buf).flip();
        fileChannel.write(buf.array());
        for (int i = 0; i < records.size(); i++) {
            ChunkPacket chunkPacket = records.get(i);
            byte[] chunkPayload = chunkPacket.getBytes();

            ByteBuffer bufChunkHeaderSize = ByteBuffer.allocate(8);
            bufChunkHeaderSize.order(ByteOrder.LITTLE_ENDIAN);
            // The per-record length covers the 4-byte type field plus the payload, but not this
            // 8-byte length field itself.
            bufChunkHeaderSize.putLong(4 + chunkPayload.length);
            ((Buffer) bufChunkHeaderSize).flip();
            fileChannel.write(bufChunkHeaderSize.array());

            ByteBuffer bufChunkHeader = ByteBuffer.allocate(4);
            bufChunkHeader.order(ByteOrder.LITTLE_ENDIAN);
            // The type is written as a 4-byte int right before the payload bytes.
            bufChunkHeader.putInt(chunkPacket.getChunkType());
            ((Buffer) bufChunkHeader).flip();
            fileChannel.write(bufChunkHeader.array());

            fileChannel.write(chunkPayload);
        }

        // trailer: total size followed by two fixed marker values
        ByteBuffer buf2 = ByteBuffer.allocate(8);
        buf2.order(ByteOrder.LITTLE_ENDIAN);
        buf2.putLong(chunkSize);
        ((Buffer) buf2).flip();
        fileChannel.write(buf2.array());

        ByteBuffer buf3 = ByteBuffer.allocate(8);
        buf3.order(ByteOrder.LITTLE_ENDIAN);
        // The two fixed 8-byte values close the output after the repeated size.
        buf3.putLong(2334950737559900225L);
        ((Buffer) buf3).flip();
        fileChannel.write(buf3.array());

        ByteBuffer buf4 = ByteBuffer.allocate(8);
        buf4.order(ByteOrder.LITTLE_ENDIAN);
        buf4.putLong(3617552046287187010L);
        ((Buffer) buf4).flip();
        fileChannel.write(buf4.array());

        return chunkSize;
    }


    /**
     * Records are written in the order they are added.
     */
    public void addRecord(ChunkPacket chunkPacket) {
        if (PatchProxy.isSupport(new Object[]{chunkPacket}, this, changeQuickRedirect, 2161762)) {
            PatchProxy.accessDispatch(new Object[]{chunkPacket}, this, changeQuickRedirect, 2161762);
        } else {
            records.add(chunkPacket);
        }
    }

    public final List<ChunkPacket> getRecords() {
        return records;
    }
}

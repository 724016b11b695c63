package unnamed;

import java.nio.ByteBuffer;

/**
 * Reads a FlatBuffers table from a ByteBuffer by offsets.
 */
public class FlatTable {
    /**
     * utf8 decoder
     */
    com.google.flatbuffers.a utf8 = com.google.flatbuffers.a.d();

    protected static String readString(int offset, ByteBuffer bb, com.google.flatbuffers.a f) {
        // The stored int is a relative offset to the string, which starts with a 4-byte length.
        // With 20 stored at offset 100, the length sits at 120 and the bytes start at 124.
        int i = offset + bb.getInt(offset);
        return f.a(bb, i + 4, bb.getInt(i));
    }

    protected int bbPos; /// the current position of the buffer
    protected ByteBuffer bb; /// the current buffer

    /// before calling any methods, this method must be called
    protected void init(int offset, ByteBuffer bb) {
        this.bb = bb;
        if (bb != null) {
            this.bbPos = offset;
            // The table's first int is a signed distance back to its vtable. The vtable's first
            // short is its size in bytes.
            this.vtableOffset = this.bbPos - bb.getInt(this.bbPos);
            this.vtableSize = this.bb.getShort(this.vtableOffset);
        } else {
            // With a null buffer every offset is 0, so offset() returns 0 for any non-negative
            // field id.
            this.bbPos = 0;
            this.vtableOffset = 0;
            this.vtableSize = 0;
        }
    }

    /**
     * Retrieve the start of the vector data whose offset is found at
     * {@code offset}
     */
    protected int readVector(int offset) {
        offset += this.bbPos;
        // Adds 4 to skip the length prefix that precedes the vector elements.
        return offset + this.bb.getInt(offset) + (Integer.SIZE / Byte.SIZE);
    }

    /**
     * Retrieve the size of a vector
     */
    protected int readVectorLength(int offset) {
        offset += this.bbPos;
        offset += this.bb.getInt(offset);
        return this.bb.getInt(offset);
    }

    protected static int indirectOffset(int offset, ByteBuffer bb) {
        return offset + bb.getInt(offset);
    }

    /**
     * @param table  instance to recycle to reduce allocations
     * @param offset location of the offset to the table data within the buffer
     * @param bb     buffer containing the table data
     * @return the initialized table
     */
    protected static FlatTable initTable(FlatTable table, int offset, ByteBuffer bb) {
        table.init(indirectOffset(offset, bb), bb);
        return table;
    }

    protected int indirect(int index) {
        return index + this.bb.getInt(index);
    }

    private int vtableOffset; /// location of vtable
    private int vtableSize; /// size of vtable


    /**
     * Retrieves the offset of the field relative to the beginning of the table
     * (the index measured in bytes), or 0 if the vtable has no such entry
     *
     * @param vtableOffset offset of field as written into the internal vtable
     */
    protected int offset(int vtableOffset) {
        // Field ids beyond the vtable's size read as 0, meaning the field is absent.
        return vtableOffset < this.vtableSize ? (int) this.bb.getShort(this.vtableOffset + vtableOffset) : 0;
    }

    protected String string(int offset) {
        return readString(offset, bb, utf8);
    }

    /**
     * @param target an instance of the table (union type) to be recycled.
     * @param offset location of data
     * @see #initTable(FlatTable, int, ByteBuffer)
     */
    protected FlatTable union(FlatTable target, int offset) {
        return initTable(target, offset, this.bb);
    }

    // The generated readers use FlatBuffers' own names for the methods above.
    protected int __offset(int vtableOffset) {
        return offset(vtableOffset);
    }

    protected int __indirect(int index) {
        return indirect(index);
    }

    protected String __string(int offset) {
        return string(offset);
    }

    protected int __vector(int offset) {
        return readVector(offset);
    }

    protected int __vector_len(int offset) {
        return readVectorLength(offset);
    }

    protected void __reset(int offset, ByteBuffer bb) {
        init(offset, bb);
    }

    protected void __init(int offset, ByteBuffer bb) {
        init(offset, bb);
    }
}

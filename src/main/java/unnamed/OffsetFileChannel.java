/*
 * Presents a read-only window of an underlying FileChannel, with logical positions 0 to length-1
 * mapped to absolute positions starting at offset, both taken from a FileSegment by the
 * constructor. Reads shrink caller buffers to stop at the window's end, return -1 once the logical
 * position reaches length, and XOR the bytes read with one constant byte when the segment's owner
 * has enabled set; transferTo applies the same byte through a wrapping channel. Relative reads and
 * position(long) share the underlying channel's position. Write-type methods throw
 * NonWritableChannelException, map is unsupported, and each OffsetFileChannel method except size
 * lets PatchProxy divert the call first.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.NonWritableChannelException;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

public class OffsetFileChannel extends FileChannel {
    static {
        com.meituan.android.paladin.a.c(-4037414591684027492L);
    }

    /**
     * Absolute position in the underlying channel where logical position 0 lies; set from
     * segment.getEndIndex() and forced to 0 when that is negative.
     */
    public int offset;
    /**
     * Number of visible bytes, set from segment.getBeginIndex(); reads at logical positions at or
     * past it report end of stream, and size() returns it.
     */
    public int length;
    /**
     * Supplies the window bounds once and, through getOwner().enabled, is consulted again on every
     * read to decide whether bytes are XORed.
     */
    public FileSegment segment;
    public FileChannel channel;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null arguments throw NullPointerException through throw null, and a negative length is
     * rejected only after the fields are assigned. With offset 100 the underlying channel is moved
     * to 100 so relative reads start at logical 0; a negative offset becomes 0 without moving the
     * channel, so reads begin wherever the channel already is.
     */
    public OffsetFileChannel(FileChannel channel, FileSegment segment) throws IOException {
        Object[] objArr = new Object[]{channel, segment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13999299)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13999299);
            return;
        }
        if (channel == null || segment == null) {
            throw null;
        } else {
            this.channel = channel;
            this.segment = segment;
            offset = segment.getEndIndex();
            length = segment.getBeginIndex();
            if (length >= 0) {
                if (offset >= 0) {
                    channel.position(offset);
                } else {
                    offset = 0;
                }
                return;
            }
            throw new IllegalArgumentException("The param is not illegal");
        }
    }

    /**
     * This and the other write-type methods (transferFrom, both other writes, truncate, force)
     * throw NonWritableChannelException once the PatchProxy check passes, keeping the view
     * read-only.
     */
    @Override
    public int write(ByteBuffer arg0) throws IOException {
        Object[] objArr = new Object[]{arg0};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9489830)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9489830)).intValue();
        }
        throw new NonWritableChannelException();
    }

    /**
     * Closing this view also closes the wrapped channel, which can't be read afterwards.
     */
    @Override
    public void implCloseChannel() throws IOException {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11706112)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11706112);
        } else {
            channel.close();
        }
    }

    /**
     * Maps a logical position to an absolute one, e.g. offset 100 and logical 5 give 105; no upper
     * bound is checked, so positions past length pass through.
     */
    private long toAbsolute(long logicPosition) {
        Object[] objArr = new Object[]{new Long(logicPosition)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9713196)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9713196)).longValue();
        }
        if (logicPosition < 0) {
            throw new IllegalArgumentException("Negative position");
        }
        return ((long) offset) + logicPosition;
    }

    /**
     * Shortens a requested size to stay inside the window: with length 50, position 40 and size 20
     * it returns 10, with size 5 it returns 5, and any position at or past 50 yields 0.
     */
    private long clampSize(long logicPosition, long logicSize) {
        Object[] objArr = new Object[]{new Long(logicPosition), new Long(logicSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15113594)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15113594)).longValue();
        }
        if (logicSize < 0) {
            throw new IllegalArgumentException("Negative size");
        } else if (logicPosition >= ((long) length)) {
            return 0;
        } else {
            return logicSize > ((long) length) - logicPosition ? ((long) length) - logicPosition : logicSize;
        }
    }

    /**
     * Lowers the buffer's limit so at most length - logicPosition bytes can be filled: a buffer at
     * position 0 with limit 64, length 50 and logicPosition 40 gets limit 10. The caller's buffer
     * keeps that reduced limit after the read.
     */
    private void limitBuffer(ByteBuffer buffer, long logicPosition) {
        Object[] objArr = new Object[]{buffer, new Long(logicPosition)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2983378)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2983378);
            return;
        }
        int base = buffer.position();
        int size = buffer.limit() - base;
        long remain = ((long) length) - logicPosition;
        if (((long) size) > remain) {
            ((Buffer) buffer).limit((int) (((long) base) + remain));
        }
    }

    /**
     * Translates the underlying position back to logical by subtracting offset; a channel sitting
     * before offset has no logical position and throws IndexOutOfBoundsException.
     */
    public long position() throws IOException {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12064775)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12064775)).longValue();
        }
        long position = channel.position();
        if (position >= ((long) offset)) {
            return position - ((long) offset);
        }
        throw new IndexOutOfBoundsException("position is out of bounds");
    }

    /**
     * Moves the shared underlying channel to offset + P; a negative P throws from toAbsolute, and
     * a P past length is accepted, after which relative reads return -1.
     */
    public FileChannel position(long P) throws IOException {
        Object[] objArr = new Object[]{new Long(P)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7198091)) {
            return (FileChannel) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7198091);
        }
        channel.position(toAbsolute(P));
        return this;
    }

    @Override
    public int read(ByteBuffer B) throws IOException {
        Object[] objArr = new Object[]{B};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5564157)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5564157)).intValue();
        }
        // The logical position is derived from the underlying channel on each call rather than
        // kept here, so it follows whatever last moved that channel.
        long originalPosition = channel.position() - offset;
        if (originalPosition < 0) {
            throw new IllegalArgumentException("Negative position");
        } else if (originalPosition >= ((long) length)) {
            return -1;
        } else {
            // Limiting first keeps the read from crossing the window's end; channel.read then
            // advances the underlying position by txSize.
            limitBuffer(B, originalPosition);
            int txSize = channel.read(B);
            // Only the txSize bytes just read, ending at the buffer's new position, are XORed in
            // place, so bytes already in the buffer before this call stay untouched.
            if (segment.getOwner().enabled) {
                XorCodec.xorBuffer(B, B.position() - txSize, txSize, (byte) 171);
            }
            return txSize;
        }
    }

    /**
     * Scatter read over B[offset] to B[offset + length - 1]; the parameters shadow the fields, so
     * the window bounds are read through this.offset and this.length.
     */
    @Override
    public long read(ByteBuffer[] B, int offset, int length) throws IOException {
        Object[] objArr = new Object[]{B, new Integer(offset), new Integer(length)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4130247)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4130247)).longValue();
        } else if ((offset < 0) || (length < 0) || (offset > B.length - length)) {
            throw new IndexOutOfBoundsException();
        } else {
            long originalPosition = channel.position() - this.offset;
            if (originalPosition < 0) {
                throw new IllegalArgumentException("Negative position");
            } else if (originalPosition >= ((long) this.length)) {
                return -1;
            } else {
                // Shares the bytes left in the window across the buffers in order: with 10 bytes
                // remaining and buffers offering 6, 8 and 4 bytes, the first stays whole, the
                // second is limited to 4 and the third to 0. Each starting position is saved in
                // entryPositions for the XOR pass.
                long remain = ((long) this.length) - originalPosition;
                int[] entryPositions = new int[length];
                for (int i = offset; i < offset + length; i++) {
                    ByteBuffer b = B[i];
                    int base = b.position();
                    entryPositions[i - offset] = base;
                    long size = ((long) b.limit()) - ((long) base);
                    if (remain >= size) {
                        remain -= size;
                    } else {
                        ((Buffer) b).limit((int) (((long) base) + remain));
                        remain = 0;
                    }
                }
                long txSize = channel.read(B, offset, length);
                if (segment.getOwner().enabled) {
                    // XORs each buffer from its saved start to its new position, covering exactly
                    // what channel.read placed there.
                    for (int i = offset; i < offset + length; i++) {
                        ByteBuffer b = B[i];
                        int base = entryPositions[i - offset];
                        int size = b.position() - base;
                        XorCodec.xorBuffer(b, base, size, (byte) 171);
                    }
                }
                return txSize;
            }
        }
    }

    /**
     * Positional read that leaves the underlying channel's position unchanged; the logical offset
     * is turned into an absolute one, so field offset 100 and argument 5 read from 105.
     */
    @Override
    public int read(ByteBuffer B, long offset) throws IOException {
        Object[] objArr = new Object[]{B, new Long(offset)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8657842)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8657842)).intValue();
        }
        if (offset < 0) {
            throw new IllegalArgumentException("Negative position");
        } else if (offset >= ((long) length)) {
            return -1;
        } else {
            limitBuffer(B, offset);
            long logicOffset = toAbsolute(offset);
            int txSize = channel.read(B, logicOffset);
            if (segment.getOwner().enabled) {
                XorCodec.xorBuffer(B, B.position() - txSize, txSize, (byte) 171);
            }
            return txSize;
        }
    }

    /**
     * Reports the window length rather than the underlying file size, and unlike the other methods
     * of this class skips the PatchProxy check.
     */
    @Override
    public long size() throws IOException {
        return (long) length;
    }

    /**
     * A start at or past the end is pulled back to the last byte when the window is non-empty:
     * with length 50, position 60 and size 10 the lock covers absolute offset + 49 for 1 byte. The
     * boolean reaches PatchProxy boxed as Byte 1 or 0.
     */
    public FileLock tryLock(long position, long size, boolean shared) throws IOException {
        Object[] objArr = new Object[]{new Long(position), new Long(size), new Byte(shared ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 502426)) {
            return (FileLock) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 502426);
        }
        position = position >= ((long) length) && ((long) length) > 0 ? ((long) length) - 1 : position;
        return channel.tryLock(toAbsolute(position), clampSize(position, size), shared);
    }

    /**
     * Uses the same clamping as tryLock but blocks in channel.lock until the lock is granted.
     */
    @Override
    public FileLock lock(long position, long size, boolean shared) throws IOException {
        Object[] objArr = new Object[]{new Long(position), new Long(size), new Byte(shared ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6817324)) {
            return (FileLock) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6817324);
        }
        position = position >= ((long) length) && ((long) length) > 0 ? ((long) length) - 1 : position;
        return channel.lock(toAbsolute(position), clampSize(position, size), shared);
    }

    @Override
    public long transferTo(long dstOffset, long count, WritableByteChannel target) throws IOException {
        Object[] objArr = new Object[]{new Long(dstOffset), new Long(count), target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9356707)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9356707)).longValue();
        }
        // Starts outside the window transfer nothing and return 0 rather than failing, as
        // FileChannel.transferTo does past the end of a file.
        if (dstOffset < 0) {
            throw new IllegalArgumentException("Negative position");
        }
        if (dstOffset >= ((long) length)) {
            return 0;
        }
        // Without XOR the transfer goes straight through, using the absolute start and a count
        // clamped to the window.
        if (!segment.getOwner().enabled){
            return channel.transferTo(toAbsolute(dstOffset), clampSize(dstOffset, count), target);
        }
        // With XOR enabled the target is wrapped: each chunk the underlying transfer writes is
        // copied out, XORed with the same constant byte read uses, then handed to the real target.
        WritableByteChannel custom = new WritableByteChannel() {
            public int write(ByteBuffer buffer) throws IOException {
                // Takes at most count bytes from each chunk, advancing the chunk buffer's position
                // by that many.
                byte[] bytes = new byte[(int)Math.min(buffer.remaining(),count)];
                buffer.get(bytes);
                XorCodec.xorBytes(bytes,(byte)0xAB); // 解密
                return target.write(ByteBuffer.wrap(bytes));
            }
            public void close() throws IOException {
                target.close();
            }
            public boolean isOpen() {
                return target.isOpen();
            }
        };
        return channel.transferTo(toAbsolute(dstOffset), clampSize(dstOffset,count), custom);
    }

    @Override
    public long transferFrom(ReadableByteChannel R, long position, long count) throws IOException {
        Object[] objArr = new Object[]{R, new Long(position), new Long(count)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9491684)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9491684)).longValue();
        }
        throw new NonWritableChannelException();
    }

    @Override
    public long write(ByteBuffer[] srcs, int offset, int length) throws IOException {
        Object[] objArr = new Object[]{srcs, new Integer(offset), new Integer(length)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9394895)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9394895)).longValue();
        }
        throw new NonWritableChannelException();
    }

    @Override
    public FileChannel truncate(long size) throws IOException {
        Object[] objArr = new Object[]{new Long(size)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3584869)) {
            return (FileChannel) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3584869);
        }
        throw new NonWritableChannelException();
    }

    @Override
    public void force(boolean metaData) throws IOException {
        Object[] objArr = new Object[]{new Byte(metaData ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15629426)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15629426);
        } else {
            throw new NonWritableChannelException();
        }
    }

    @Override
    public int write(ByteBuffer src, long position) throws IOException {
        Object[] objArr = new Object[]{src, new Long(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7052137)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7052137)).intValue();
        }
        throw new NonWritableChannelException();
    }

    /**
     * Mapping is unsupported, so access to this view goes through the read and transfer methods
     * above.
     */
    @Override
    public MappedByteBuffer map(MapMode MapMode, long position, long size) throws IOException {
        Object[] objArr = new Object[]{MapMode, new Long(position), new Long(size)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4652468)) {
            return (MappedByteBuffer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4652468);
        }
        throw new UnsupportedOperationException();
    }
}

package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Reads bytes sequentially from a list of ByteSlice segments.
 */
public class BufferChainInputStream extends InputStream {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<ByteSlice> segments;

    public int segmentOffset;
    public int segmentIndex;

    public BufferChainInputStream(List<ByteSlice> segments) {
        Object[] args = {segments};
        // begin robust cloud fix
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10094407)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10094407);
            return;
        }
        // end robust cloud fix
        this.segments = segments;
    }

    /**
     * Returns the next byte as 0 to 255. Returns -1 when the list is empty or used up, or when the
     * current slice or its data is null.
     */
    @Override
    public int read() throws IOException {
        Object[] args = new Object[0];
        // begin robust cloud fix
        boolean isSupport12 = PatchProxy.isSupport(args, this, changeQuickRedirect, 15765921);
        if (isSupport12) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15765921);
        }
        // end robust cloud fix
        if ((segments.size() == 0) || (segmentIndex >= segments.size()))
            return -1;
        ByteSlice slice = segments.get(segmentIndex);
        if (slice == null)
            return -1;

        byte[] data;
        data = slice.getData();
        if (data == null)
            return -1;

        // Masking keeps a byte such as 0xF0 as 240 rather than -16. The read moves to the next
        // segment once getSize() bytes of this one are read.
        int ret = data[segmentOffset++] & 0xFF;
        if (segmentOffset >= slice.getSize()) {
            segmentIndex++;
            segmentOffset = 0;
        }
        return ret;
    }

    /**
     * Copies up to length bytes across segment boundaries and returns the count, or -1 at the end
     * when length is positive. Example: with sizes 4 and 6, segmentOffset 1 and length 5, it takes
     * 3 bytes from the first and 2 from the second, leaving segmentOffset at 2.
     */
    @Override
    public int read(byte[] outBuffer, int offset, int length) throws IOException {
        Object[] args = {outBuffer, new Integer(offset), new Integer(length)};
        // begin robust cloud fix
        boolean isSupport13 = PatchProxy.isSupport(args, this, changeQuickRedirect, 5108136);
        if (isSupport13) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5108136);
        }
        // end robust cloud fix

        int currentOffset = offset;
        if (segments.size() == 0)
            return length > 0 ? -1 : 0;

        int remain = length;
        int copied = 0;

        byte[] data;
        int size;
        while (remain > 0) {
            if (segmentIndex >= segments.size())
                break;

            ByteSlice slice = segments.get(segmentIndex);
            if (slice == null)
                break;

            size = slice.getSize() - segmentOffset;
            data = slice.getData();
            // A request that ends exactly at a segment's end takes the full-segment path below, so
            // the position moves on to the next segment.
            if (remain < size) {
                System.arraycopy(data, segmentOffset, outBuffer, currentOffset, remain);
                segmentOffset += remain;
                copied += remain;
                break;

            }

            System.arraycopy(data, segmentOffset, outBuffer, currentOffset, size);
            currentOffset += size;
            segmentIndex++;
            segmentOffset = 0;
            remain -= size;
            copied += size;
        }

        return (copied == 0 && length > 0) ? -1 : copied;
    }

    /**
     * Walks the segments the same way as read(byte[], int, int) but copies nothing. It stops early at the end
     * or at a null slice, so the result can be less than n, and it is 0 when n is 0 or less.
     */
    public long skip(long n) throws IOException {
        Object[] args = {new Long(n)};
        // begin robust cloud fix
        boolean isSupport14 = PatchProxy.isSupport(args, this, changeQuickRedirect, 2291255);
        if (isSupport14) {
            return (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2291255);
        }
        // end robust cloud fix

        if (segments.size() == 0)
            return 0;

        long remain = n;
        long skipped = 0;

        while (remain > 0) {
            if (segmentIndex >= segments.size())
                break;

            ByteSlice slice = segments.get(segmentIndex);
            if (slice == null)
                break;

            long size = slice.getSize() - segmentOffset;
            if (remain < size) {
                segmentOffset += remain;
                skipped += remain;
                break;
            }

            segmentIndex++;
            segmentOffset = 0;
            remain -= size;
            skipped += size;
        }

        return skipped;
    }

    public int available() throws IOException {
        Object[] args = new Object[0];
        // begin robust cloud fix
        boolean isSupport15 = PatchProxy.isSupport(args, this, changeQuickRedirect, 5821618);
        if (!isSupport15) {
            throw new RuntimeException("Stub!");
        }
        // end robust cloud fix
        return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5821618);
    }
}

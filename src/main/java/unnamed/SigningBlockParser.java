package unnamed;

import com.meituan.android.walle.SignatureNotFoundException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds the APK Signing Block of an APK (the block that APK Signature Scheme v2 puts right before
 * the ZIP central directory) and splits it into its ID-value pairs.
 */
public final class SigningBlockParser {

    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int MAX_COMMENT_SIZE = 0xffff;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int FOOTER_SIZE = 24;

    private SigningBlockParser() {
    }

    /**
     * @return the whole signing block (little-endian) and its offset in the file
     */
    public static Pair2<ByteBuffer, Long> findSigningBlock(FileChannel channel)
            throws IOException, SignatureNotFoundException {
        long fileSize = channel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new SignatureNotFoundException("file too small to be a zip: " + fileSize);
        }
        long centralDirOffset = findCentralDirectoryOffset(channel, fileSize);
        if (centralDirOffset < FOOTER_SIZE) {
            throw new SignatureNotFoundException("no room for an APK Signing Block before the central directory");
        }
        ByteBuffer footer = ByteBuffer.allocate(FOOTER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        readFully(channel, footer, centralDirOffset - FOOTER_SIZE);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new SignatureNotFoundException("no APK Signing Block before the central directory");
        }
        long sizeInFooter = footer.getLong(0);
        if (sizeInFooter < FOOTER_SIZE || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new SignatureNotFoundException("APK Signing Block size out of range: " + sizeInFooter);
        }
        int totalSize = (int) (sizeInFooter + 8);
        long blockOffset = centralDirOffset - totalSize;
        if (blockOffset < 0) {
            throw new SignatureNotFoundException("APK Signing Block offset out of range: " + blockOffset);
        }
        ByteBuffer block = ByteBuffer.allocate(totalSize).order(ByteOrder.LITTLE_ENDIAN);
        readFully(channel, block, blockOffset);
        if (block.getLong(0) != sizeInFooter) {
            throw new SignatureNotFoundException("APK Signing Block sizes in header and footer differ");
        }
        block.position(0);
        return Pair2.of(block, blockOffset);
    }

    /**
     * @param signingBlock the block as findSigningBlock returns it
     * @return each value by its ID, in file order
     */
    public static Map<Integer, ByteBuffer> parseIdValues(ByteBuffer signingBlock) throws SignatureNotFoundException {
        ByteBuffer block = signingBlock.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        // The pairs lie between the leading size (8 bytes) and the footer (size + magic, 24 bytes).
        int start = 8;
        int end = block.capacity() - FOOTER_SIZE;
        Map<Integer, ByteBuffer> idValues = new LinkedHashMap<>();
        int position = start;
        while (position < end) {
            if (end - position < 8) {
                throw new SignatureNotFoundException("truncated ID-value pair at " + position);
            }
            long length = block.getLong(position);
            if (length < 4 || length > end - position - 8) {
                throw new SignatureNotFoundException("ID-value pair length out of range: " + length);
            }
            int id = block.getInt(position + 8);
            ByteBuffer value = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
            value.position(position + 12);
            value.limit(position + 8 + (int) length);
            idValues.put(id, value.slice().order(ByteOrder.LITTLE_ENDIAN));
            position += 8 + (int) length;
        }
        return idValues;
    }

    private static long findCentralDirectoryOffset(FileChannel channel, long fileSize)
            throws IOException, SignatureNotFoundException {
        int maxSearch = (int) Math.min(fileSize, EOCD_MIN_SIZE + MAX_COMMENT_SIZE);
        ByteBuffer tail = ByteBuffer.allocate(maxSearch).order(ByteOrder.LITTLE_ENDIAN);
        long tailOffset = fileSize - maxSearch;
        readFully(channel, tail, tailOffset);
        // The EOCD record's comment length must reach exactly to the end of the file.
        for (int i = maxSearch - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE) {
                int commentLength = tail.getShort(i + 20) & 0xffff;
                if (i + EOCD_MIN_SIZE + commentLength == maxSearch) {
                    return tail.getInt(i + 16) & 0xffffffffL;
                }
            }
        }
        throw new SignatureNotFoundException("not a zip: no End of Central Directory record");
    }

    private static void readFully(FileChannel channel, ByteBuffer buffer, long offset) throws IOException {
        buffer.clear();
        long position = offset;
        while (buffer.hasRemaining()) {
            int n = channel.read(buffer, position);
            if (n < 0) {
                throw new IOException("unexpected end of file at " + position);
            }
            position += n;
        }
        buffer.flip();
    }
}
